// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.event;

import java.util.EventListener;

/** Chart-progress listener. */
public interface ChartProgressListener extends EventListener
{
	void chartProgress(ChartProgressEvent event);
}
