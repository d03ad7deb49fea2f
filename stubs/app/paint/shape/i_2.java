// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package app.paint.shape;

/** Rectangle: x, y, width, height. */
public class i_2
{
	public final double x, y, w, h;

	public i_2(double x, double y, double w, double h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
