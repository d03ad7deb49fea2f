// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.event;

import java.util.EventObject;

/** Chart-change event. */
public class ChartChangeEvent extends EventObject
{
	public ChartChangeEvent(Object source)
	{
		super(source);
	}
}
