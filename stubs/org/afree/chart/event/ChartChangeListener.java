// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.event;

import java.util.EventListener;

/** Chart-change listener. */
public interface ChartChangeListener extends EventListener
{
	void chartChanged(ChartChangeEvent event);
}
