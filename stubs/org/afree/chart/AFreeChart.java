// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.afree.chart.event.ChartChangeEvent;
import org.afree.chart.event.ChartChangeListener;
import org.afree.chart.event.ChartProgressEvent;
import org.afree.chart.event.ChartProgressListener;
import org.afree.chart.plot.XYPlot;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.RectShape;

/** The chart: background, border, title and one XY plot, drawn onto a Canvas. */
public class AFreeChart
{
	private static final float PAD = 8f;

	/** Chart title: text, paint and font. */
	public final class Title
	{
		final String text;
		SolidColor paint = new SolidColor(Color.BLACK);
		Font font = new Font("sans-serif", 1, 36);

		Title(String text)
		{
			this.text = text;
		}

		/** Title paint. */
		public void setPaintType(SolidColor p) { paint = p; changed(); }
		/** Title font. */
		public void setFont(Font f) { font = f; changed(); }
	}

	private final List<ChartChangeListener> changeListeners = new ArrayList<>();
	private final List<ChartProgressListener> progressListeners = new ArrayList<>();
	private final Title title;
	private final XYPlot plot;
	private boolean border = true;
	private SolidColor background = new SolidColor(Color.WHITE);

	public AFreeChart(String title, XYPlot plot)
	{
		this.title = new Title(title);
		this.plot = plot;
		plot.changed = this::changed;
	}

	private void changed()
	{
		ChartChangeEvent event = new ChartChangeEvent(this);
		for (ChartChangeListener l : new ArrayList<>(changeListeners))
			l.chartChanged(event);
	}

	private void progress(int type, int percent)
	{
		ChartProgressEvent event = new ChartProgressEvent(this, type, percent);
		for (ChartProgressListener l : new ArrayList<>(progressListeners))
			l.chartProgress(event);
	}

	/** Adds a chart-change listener. */
	public void addChangeListener(ChartChangeListener listener) { changeListeners.add(listener); }
	/** Adds a chart-progress listener. */
	public void addProgressListener(ChartProgressListener listener) { progressListeners.add(listener); }
	/** Border visible (default: a 2 px white border). */
	public void setBorderVisible(boolean visible) { border = visible; changed(); }
	/** Chart background paint. */
	public void setBackgroundPaintType(SolidColor paint) { background = paint; changed(); }
	/** The title. */
	public Title getTitle() { return title; }
	/** The plot. */
	public XYPlot getXYPlot() { return plot; }

	/** Draws the chart into bounds. The anchor is not used; info, if given, receives the areas. */
	public void draw(Canvas canvas, RectShape bounds, PointF anchor, ChartRenderingInfo info)
	{
		progress(ChartProgressEvent.STARTED, 0);
		RectF area = new RectF((float)bounds.x, (float)bounds.y, (float)(bounds.x + bounds.w), (float)(bounds.y + bounds.h));
		if (info != null)
			info.chartArea.set(area);
		if (background != null)
			canvas.drawRect(area, background.fill());
		if (border)
		{
			RectF edge = new RectF(area);
			edge.inset(1f, 1f);
			canvas.drawRect(edge, new SolidColor(Color.WHITE).stroke(2f));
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
		progress(ChartProgressEvent.FINISHED, 100);
	}
}
