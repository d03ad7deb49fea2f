// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.graphics.geom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Oval shape; x, y are offsets from the point it is drawn at. */
public class OvalShape
{
	final float x, y, w, h;

	public OvalShape(float x, float y, float w, float h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void draw(Canvas canvas, float cx, float cy, Paint paint)
	{
		canvas.drawOval(new RectF(cx + x, cy + y, cx + x + w, cy + y + h), paint);
	}
}
