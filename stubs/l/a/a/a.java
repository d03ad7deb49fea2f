// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.paint.shape.i_2;
import l.a.a.r.e_2;
import l.a.a.r.f_2;
import l.a.a.r.g_2;
import l.a.a.t.a0;

/** The chart: background, border, title and one XY plot, drawn onto a Canvas. */
public class a
{
	private static final float PAD = 8f;

	/** Chart title: text, paint and font. */
	public final class Title
	{
		final String text;
		l.a.c.d_2 paint = new l.a.c.d_2(Color.BLACK);
		app.paint.shape.c font = new app.paint.shape.c("sans-serif", 1, 36);

		Title(String text)
		{
			this.text = text;
		}

		/** Title paint. */
		public void U(l.a.c.d_2 p) { paint = p; changed(); }
		/** Title font. */
		public void T(app.paint.shape.c f) { font = f; changed(); }
	}

	private final List<e_2> changeListeners = new ArrayList<>();
	private final List<g_2> progressListeners = new ArrayList<>();
	private final Title title;
	private final a0 plot;
	private boolean border = true;
	private l.a.c.d_2 background = new l.a.c.d_2(Color.WHITE);

	public a(String title, a0 plot)
	{
		this.title = new Title(title);
		this.plot = plot;
		plot.changed = this::changed;
	}

	private void changed()
	{
		l.a.a.r.c event = new l.a.a.r.c(this);
		for (e_2 l : new ArrayList<>(changeListeners))
			l.t(event);
	}

	private void progress(int type, int percent)
	{
		f_2 event = new f_2(this, type, percent);
		for (g_2 l : new ArrayList<>(progressListeners))
			l.i(event);
	}

	/** Adds a chart-change listener. */
	public void a(e_2 listener) { changeListeners.add(listener); }
	/** Adds a chart-progress listener. */
	public void b(g_2 listener) { progressListeners.add(listener); }
	/** Border visible (default: a 2 px white border). */
	public void B(boolean visible) { border = visible; changed(); }
	/** Chart background paint. */
	public void z(l.a.c.d_2 paint) { background = paint; changed(); }
	/** The title. */
	public Title n() { return title; }
	/** The plot. */
	public a0 p() { return plot; }

	/** Draws the chart into bounds. The anchor is not used; info, if given, receives the areas. */
	public void e(Canvas canvas, i_2 bounds, PointF anchor, d_2 info)
	{
		progress(f_2.STARTED, 0);
		RectF area = new RectF((float)bounds.x, (float)bounds.y, (float)(bounds.x + bounds.w), (float)(bounds.y + bounds.h));
		if (info != null)
			info.chartArea.set(area);
		if (background != null)
			canvas.drawRect(area, background.fill());
		if (border)
		{
			RectF edge = new RectF(area);
			edge.inset(1f, 1f);
			canvas.drawRect(edge, new l.a.c.d_2(Color.WHITE).stroke(2f));
		}
		area.inset(PAD, PAD);
		if (title.text != null && !title.text.isEmpty())
		{
			Paint tp = title.font.paint(title.paint.color);
			tp.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = tp.getFontMetrics();
			canvas.drawText(title.text, area.centerX(), area.top - fm.ascent, tp);
			area.top += fm.descent - fm.ascent + PAD;
		}
		plot.draw(canvas, area, info);
		progress(f_2.FINISHED, 100);
	}
}
