// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.c;

import android.graphics.Paint;

/** Solid colour (ARGB), the paint type the chart setters take. */
public class d_2
{
	public final int color;

	public d_2(int color)
	{
		this.color = color;
	}

	public Paint fill()
	{
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		return p;
	}

	public Paint stroke(float width)
	{
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(width);
		return p;
	}
}
