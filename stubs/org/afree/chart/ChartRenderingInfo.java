// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart;

import android.graphics.RectF;

/** Rendering info: filled in by a draw with the chart area and the data (plot) area used. */
public class ChartRenderingInfo
{
	public final RectF chartArea = new RectF();
	public final RectF dataArea = new RectF();
}
