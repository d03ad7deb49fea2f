// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.chart.axis.ValueAxis;

/**
 * Value marker: a horizontal line at one range value. As in the library, the line is drawn with
 * the marker's own alpha (opaque), not the alpha of the colour given.
 */
public class ValueMarker
{
	final double value;
	final int color;
	final float stroke;
	final int alpha = 255;

	public ValueMarker(double value, int color, float stroke)
	{
		this.value = value;
		this.color = color;
		this.stroke = stroke;
	}

	void draw(Canvas canvas, RectF data, ValueAxis range)
	{
		if (!range.contains(value))
			return;
		float y = range.toPx(value, data.bottom, data.top);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setAlpha(alpha);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(stroke);
		canvas.drawLine(data.left, y, data.right, y, p);
	}
}
