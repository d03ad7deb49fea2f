// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.event;

import java.util.EventObject;

/** Chart-progress event: drawing started (percent 0) or finished (percent 100). */
public class ChartProgressEvent extends EventObject
{
	public static final int STARTED = 1;
	public static final int FINISHED = 2;

	public final int type;
	public final int percent;

	public ChartProgressEvent(Object source, int type, int percent)
	{
		super(source);
		this.type = type;
		this.percent = percent;
	}
}
