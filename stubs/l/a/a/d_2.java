// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a;

import android.graphics.RectF;

/** Rendering info: filled in by a draw with the chart area and the data (plot) area used. */
public class d_2
{
	public final RectF chartArea = new RectF();
	public final RectF dataArea = new RectF();
}
