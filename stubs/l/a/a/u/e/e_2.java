// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.u.e;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

import l.a.a.o.v;
import l.a.b.n.j_2;
import l.a.c.d_2;

/**
 * XY renderer: a line through each series' points with a shape at each point. With fill paints it
 * is an area renderer: the area between the line and zero is filled with the positive paint above
 * zero and the negative paint below it (no fill for fewer than 2 points). With null fill paints it
 * draws lines and shapes only.
 */
public class e_2
{
	private static final int[] DEFAULT_COLORS = { 0xFFFF5555, 0xFF5555FF, 0xFF55AA55, 0xFFFFAA00 };

	final Paint positive, negative;
	final boolean shapesVisible;
	final Map<Integer, d_2> paints = new HashMap<>();
	final Map<Integer, Float> strokes = new HashMap<>();
	final Map<Integer, l.a.c.e.e_2> shapes = new HashMap<>();
	final Map<Integer, Boolean> seriesItemLabels = new HashMap<>();
	boolean itemLabels;
	/** Called after any setting changes (set by the owning plot). */
	public Runnable changed;

	public e_2(Paint positive, Paint negative, boolean shapesVisible)
	{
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
	public void b1(int series, boolean visible) { seriesItemLabels.put(series, visible); fire(); }
	/** Renderer-wide item-labels flag. Stored only: no item labels are drawn. */
	public void S0(boolean visible) { itemLabels = visible; fire(); }
	/** Shape drawn at each point of a series. */
	public void k1(int series, l.a.c.e.e_2 shape) { shapes.put(series, shape); fire(); }
	/** Line width of a series. */
	public void n1(int series, float width) { strokes.put(series, width); fire(); }
	/** Colour of a series (line and shapes). */
	public void i1(int series, d_2 paint) { paints.put(series, paint); fire(); }

	public void draw(Canvas canvas, RectF data, v domain, v range, j_2 s, int index)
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
		d_2 colour = paints.get(index);
		if (colour == null)
			colour = new d_2(DEFAULT_COLORS[index % DEFAULT_COLORS.length]);
		Float width = strokes.get(index);
		Paint stroke = colour.stroke(width != null ? width : 1f);
		stroke.setStrokeJoin(Paint.Join.ROUND);
		if (n >= 2)
			canvas.drawPath(line, stroke);
		if (shapesVisible)
		{
			l.a.c.e.e_2 shape = shapes.get(index);
			if (shape == null)
				shape = new l.a.c.e.e_2(-3, -3, 6, 6);
			Paint fill = colour.fill();
			for (int i = 0; i < n; i++)
				shape.draw(canvas, xs[i], ys[i], fill);
		}
	}
}
