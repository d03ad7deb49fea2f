// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.renderer.xy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

import org.afree.chart.axis.ValueAxis;
import org.afree.data.xy.XYSeries;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.OvalShape;

/**
 * XY renderer: a line through each series' points with a shape at each point. With fill paints it
 * is an area renderer: the area between the line and zero is filled with the positive paint above
 * zero and the negative paint below it (no fill for fewer than 2 points). With null fill paints it
 * draws lines and shapes only.
 */
public class XYDifferenceRenderer
{
	private static final int[] DEFAULT_COLORS = { 0xFFFF5555, 0xFF5555FF, 0xFF55AA55, 0xFFFFAA00 };

	final Paint positive, negative;
	final boolean shapesVisible;
	final Map<Integer, SolidColor> paints = new HashMap<>();
	final Map<Integer, Float> strokes = new HashMap<>();
	final Map<Integer, OvalShape> shapes = new HashMap<>();
	final Map<Integer, Boolean> seriesItemLabels = new HashMap<>();
	boolean itemLabels;
	/** Called after any setting changes (set by the owning plot). */
	public Runnable changed;

	public XYDifferenceRenderer(Paint positive, Paint negative, boolean shapesVisible)
	{
		// Null paints are accepted here and turn the fill off, whereas the library's constructor
		// throws IllegalArgumentException.
		this.positive = positive;
		this.negative = negative;
		this.shapesVisible = shapesVisible;
	}

	private void fire()
	{
		if (changed != null)
			changed.run();
	}

	/** Per-series item-labels flag. Stored only: no item labels are drawn. */
	public void setSeriesItemLabelsVisible(int series, boolean visible) { seriesItemLabels.put(series, visible); fire(); }
	/** Renderer-wide item-labels flag. Stored only: no item labels are drawn. */
	public void setBaseItemLabelsVisible(boolean visible) { itemLabels = visible; fire(); }
	/** Shape drawn at each point of a series. */
	public void setSeriesShape(int series, OvalShape shape) { shapes.put(series, shape); fire(); }
	/** Line width of a series. */
	public void setSeriesStroke(int series, float width) { strokes.put(series, width); fire(); }
	/** Colour of a series (line and shapes). */
	public void setSeriesPaintType(int series, SolidColor paint) { paints.put(series, paint); fire(); }

	public void draw(Canvas canvas, RectF data, ValueAxis domain, ValueAxis range, XYSeries s, int index)
	{
		int n = s.count();
		if (n == 0)
			return;
		float[] xs = new float[n], ys = new float[n];
		Path line = new Path();
		for (int i = 0; i < n; i++)
		{
			xs[i] = domain.toPx(s.x(i), data.left, data.right);
			ys[i] = range.toPx(s.y(i), data.bottom, data.top);
			if (i == 0) line.moveTo(xs[i], ys[i]); else line.lineTo(xs[i], ys[i]);
		}
		// Fills between this series and zero, whereas the library's renderer shades between the
		// first two series of the dataset.
		if (positive != null && n >= 2)
		{
			float base = Math.max(data.top, Math.min(data.bottom, range.toPx(0, data.bottom, data.top)));
			Path area = new Path(line);
			area.lineTo(xs[n - 1], base);
			area.lineTo(xs[0], base);
			area.close();
			canvas.save();
			canvas.clipRect(data.left, data.top, data.right, base);
			canvas.drawPath(area, positive);
			canvas.restore();
			if (negative != null)
			{
				canvas.save();
				canvas.clipRect(data.left, base, data.right, data.bottom);
				canvas.drawPath(area, negative);
				canvas.restore();
			}
		}
		SolidColor colour = paints.get(index);
		if (colour == null)
			colour = new SolidColor(DEFAULT_COLORS[index % DEFAULT_COLORS.length]);
		Float width = strokes.get(index);
		Paint stroke = colour.stroke(width != null ? width : 1f);
		stroke.setStrokeJoin(Paint.Join.ROUND);
		if (n >= 2)
			canvas.drawPath(line, stroke);
		if (shapesVisible)
		{
			OvalShape shape = shapes.get(index);
			if (shape == null)
				shape = new OvalShape(-3, -3, 6, 6);
			Paint fill = colour.fill();
			for (int i = 0; i < n; i++)
				shape.draw(canvas, xs[i], ys[i], fill);
		}
	}
}
