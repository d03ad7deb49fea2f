// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.graphics;

import android.graphics.Paint;

/** Solid colour (ARGB), the paint type the chart setters take. */
public class SolidColor
{
	public final int color;

	public SolidColor(int color)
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
