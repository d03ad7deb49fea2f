// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.graphics.geom;

/** Rectangle: x, y, width, height. */
public class RectShape
{
	public final double x, y, w, h;

	public RectShape(double x, double y, double w, double h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
