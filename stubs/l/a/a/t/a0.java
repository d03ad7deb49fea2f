// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.t;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import l.a.a.o.v;
import l.a.a.u.e.e_2;
import l.a.b.n.g_2;
import l.a.b.n.j_2;
import l.a.c.d_2;

/** XY plot: dataset, domain (x) axis at the bottom, range (y) axis on the left, renderer, markers. */
public class a0
{
	final g_2 dataset;
	final u orientation;
	final v domain, range;
	e_2 renderer;
	final List<z> markers = new ArrayList<>();
	d_2 background = new d_2(Color.LTGRAY);
	d_2 domainGrid = new d_2(Color.WHITE), rangeGrid = new d_2(Color.WHITE);
	boolean domainCrosshair, rangeCrosshair;
	/** Called after any setting changes (set by the owning chart). */
	public Runnable changed;

	public a0(g_2 dataset, v domain, v range, e_2 renderer, u orientation)
	{
		this.dataset = dataset;
		this.domain = domain;
		this.range = range;
		this.orientation = orientation;
		domain.changed = this::fire;
		range.changed = this::fire;
		L2(renderer);
	}

	private void fire()
	{
		if (changed != null)
			changed.run();
	}

	/** Adds a range marker (horizontal line). */
	public void B0(z marker) { markers.add(marker); fire(); }
	/** Plot (data area) background paint. */
	public void w0(d_2 paint) { background = paint; fire(); }
	/** Range gridline paint. */
	public void H2(d_2 paint) { rangeGrid = paint; fire(); }
	/** Domain gridline paint. */
	public void y2(d_2 paint) { domainGrid = paint; fire(); }
	/** Range crosshair visible. Stored only: crosshairs are not drawn. */
	public void G2(boolean visible) { rangeCrosshair = visible; fire(); }
	/** Domain crosshair visible. Stored only: crosshairs are not drawn. */
	public void x2(boolean visible) { domainCrosshair = visible; fire(); }

	/** Sets the renderer. */
	public void L2(e_2 r)
	{
		renderer = r;
		r.changed = this::fire;
		fire();
	}

	/** Domain (x) axis. */
	public v c1() { return domain; }
	/** Range (y) axis. */
	public v C1() { return range; }

	/** Draws the plot into area; records the data area in info if given. */
	public void draw(Canvas canvas, RectF area, l.a.a.d_2 info)
	{
		double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
		double minY = minX, maxY = maxX;
		int count = dataset != null ? dataset.seriesCount() : 0;
		for (int k = 0; k < count; k++)
		{
			j_2 s = dataset.series(k);
			for (int i = 0; i < s.count(); i++)
			{
				minX = Math.min(minX, s.x(i)); maxX = Math.max(maxX, s.x(i));
				minY = Math.min(minY, s.y(i)); maxY = Math.max(maxY, s.y(i));
			}
		}
		domain.autoRange(minX, maxX);
		range.autoRange(minY, maxY);

		float bottom = area.bottom - domain.space(false, 0);
		float left = area.left + range.space(true, bottom - area.top);
		RectF data = new RectF(left, area.top, area.right - 8f, bottom);
		if (data.width() <= 0 || data.height() <= 0)
			return;
		if (info != null)
			info.dataArea.set(data);

		if (background != null)
			canvas.drawRect(data, background.fill());
		if (domainGrid != null)
		{
			Paint p = domainGrid.stroke(1f);
			for (double t : domain.ticks(data.width()))
			{
				float x = domain.toPx(t, data.left, data.right);
				canvas.drawLine(x, data.top, x, data.bottom, p);
			}
		}
		if (rangeGrid != null)
		{
			Paint p = rangeGrid.stroke(1f);
			for (double t : range.ticks(data.height()))
			{
				float y = range.toPx(t, data.bottom, data.top);
				canvas.drawLine(data.left, y, data.right, y, p);
			}
		}

		canvas.save();
		canvas.clipRect(data);
		for (int k = 0; k < count; k++)
			renderer.draw(canvas, data, domain, range, dataset.series(k), k);
		for (z marker : markers)
			marker.draw(canvas, data, range);
		canvas.restore();

		domain.draw(canvas, data, false);
		range.draw(canvas, data, true);
	}
}
