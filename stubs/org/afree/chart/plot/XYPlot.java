// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.afree.chart.ChartRenderingInfo;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.renderer.xy.XYDifferenceRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.data.xy.XYSeries;
import org.afree.graphics.SolidColor;

/** XY plot: dataset, domain (x) axis at the bottom, range (y) axis on the left, renderer, markers. */
public class XYPlot
{
	final XYDataset dataset;
	final PlotOrientation orientation;
	final ValueAxis domain, range;
	XYDifferenceRenderer renderer;
	final List<ValueMarker> markers = new ArrayList<>();
	SolidColor background = new SolidColor(Color.LTGRAY);
	SolidColor domainGrid = new SolidColor(Color.WHITE), rangeGrid = new SolidColor(Color.WHITE);
	boolean domainCrosshair, rangeCrosshair;
	/** Called after any setting changes (set by the owning chart). */
	public Runnable changed;

	public XYPlot(XYDataset dataset, ValueAxis domain, ValueAxis range, XYDifferenceRenderer renderer, PlotOrientation orientation)
	{
		this.dataset = dataset;
		this.domain = domain;
		this.range = range;
		this.orientation = orientation;
		domain.changed = this::fire;
		range.changed = this::fire;
		setRenderer(renderer);
	}

	private void fire()
	{
		if (changed != null)
			changed.run();
	}

	/** Adds a range marker (horizontal line). */
	public void addRangeMarker(ValueMarker marker) { markers.add(marker); fire(); }
	/** Plot (data area) background paint. */
	public void setBackgroundPaintType(SolidColor paint) { background = paint; fire(); }
	/** Range gridline paint. */
	public void setRangeGridlinePaintType(SolidColor paint) { rangeGrid = paint; fire(); }
	/** Domain gridline paint. */
	public void setDomainGridlinePaintType(SolidColor paint) { domainGrid = paint; fire(); }
	/** Range crosshair visible. Stored only: crosshairs are not drawn. */
	public void setRangeCrosshairVisible(boolean visible) { rangeCrosshair = visible; fire(); }
	/** Domain crosshair visible. Stored only: crosshairs are not drawn. */
	public void setDomainCrosshairVisible(boolean visible) { domainCrosshair = visible; fire(); }

	/** Sets the renderer. */
	public void setRenderer(XYDifferenceRenderer r)
	{
		renderer = r;
		r.changed = this::fire;
		fire();
	}

	/** Domain (x) axis. */
	public ValueAxis getDomainAxis() { return domain; }
	/** Range (y) axis. */
	public ValueAxis getRangeAxis() { return range; }

	/** Draws the plot into area; records the data area in info if given. */
	public void draw(Canvas canvas, RectF area, ChartRenderingInfo info)
	{
		double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
		double minY = minX, maxY = maxX;
		int count = dataset != null ? dataset.seriesCount() : 0;
		for (int k = 0; k < count; k++)
		{
			XYSeries s = dataset.series(k);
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
		for (ValueMarker marker : markers)
			marker.draw(canvas, data, range);
		canvas.restore();

		domain.draw(canvas, data, false);
		range.draw(canvas, data, true);
	}
}
