// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.DecimalFormat;

import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

/** Value axis: label, paints, fonts, range (fixed or automatic with margins) and tick units. */
public class ValueAxis
{
	static final float TICK = 4f, GAP = 4f;

	final String label;
	SolidColor labelPaint = new SolidColor(Color.DKGRAY), linePaint = new SolidColor(Color.GRAY), tickLabelPaint = new SolidColor(Color.DKGRAY);
	Font labelFont = new Font("sans-serif", 0, 24), tickLabelFont = new Font("sans-serif", 0, 20);
	boolean tickLabelsVisible = true;
	double lowerMargin = 0.05, upperMargin = 0.05;
	double lower = 0, upper = 1;
	boolean autoRange = true;
	double[] units = steps(-4);
	/** Called after any setting changes (set by the owning plot). */
	public Runnable changed;

	public ValueAxis(String label)
	{
		this.label = label;
	}

	/** Tick units 1, 2, 5 x 10^k for k from minExp upwards. */
	static double[] steps(int minExp)
	{
		double[] s = new double[3 * (10 - minExp)];
		for (int k = minExp, i = 0; k < 10; k++)
			for (int mult : new int[] { 1, 2, 5 })
				s[i++] = mult * Math.pow(10, k);
		return s;
	}

	private void fire()
	{
		if (changed != null)
			changed.run();
	}

	/** Tick labels visible. */
	public void setTickLabelsVisible(boolean visible) { tickLabelsVisible = visible; fire(); }
	/** Axis label paint. */
	public void setLabelPaintType(SolidColor paint) { labelPaint = paint; fire(); }
	/** Axis line (and tick mark) paint. */
	public void setAxisLinePaintType(SolidColor paint) { linePaint = paint; fire(); }
	/** Tick label paint. */
	public void setTickLabelPaintType(SolidColor paint) { tickLabelPaint = paint; fire(); }
	/** Lower margin of the automatic range, as a fraction of the data span. */
	public void setLowerMargin(double margin) { lowerMargin = margin; fire(); }
	/** Upper margin of the automatic range. */
	public void setUpperMargin(double margin) { upperMargin = margin; fire(); }
	/** Axis label font. */
	public void setLabelFont(Font font) { labelFont = font; fire(); }
	/** Tick label font. */
	public void setTickLabelFont(Font font) { tickLabelFont = font; fire(); }

	/** Fixes the axis range (turns the automatic range off). */
	public void setRange(double lower, double upper)
	{
		if (!(lower < upper))
			throw new IllegalArgumentException("lower must be below upper");
		this.lower = lower;
		this.upper = upper;
		autoRange = false;
		fire();
	}

	/** Standard tick units, e.g. NumberAxis.createIntegerTickUnits(). */
	public void setStandardTickUnits(double[] tickUnits)
	{
		units = tickUnits;
		fire();
	}

	/** Sets the range from the data bounds, unless it is fixed. min &gt; max means no data. */
	public void autoRange(double min, double max)
	{
		if (!autoRange)
			return;
		if (min > max) { min = 0; max = 1; }
		else if (min == max) { min -= 0.5; max += 0.5; }
		double span = max - min;
		lower = min - span * lowerMargin;
		upper = max + span * upperMargin;
	}

	public boolean contains(double value)
	{
		return value >= lower && value <= upper;
	}

	/** Screen coordinate of value, with lower mapped to start and upper to end. */
	public float toPx(double value, float start, float end)
	{
		return start + (float)((value - lower) / (upper - lower)) * (end - start);
	}

	/** Tick values for an axis of the given length in pixels, with the smallest unit that spaces them out. */
	public double[] ticks(float length)
	{
		float minGap = 3f * tickLabelFont.size;
		double unit = units[units.length - 1];
		for (double u : units)
			if (u / (upper - lower) * length >= minGap) { unit = u; break; }
		long first = (long)Math.ceil(lower / unit - 1e-9), last = (long)Math.floor(upper / unit + 1e-9);
		double[] t = new double[(int)Math.max(0, last - first + 1)];
		for (int i = 0; i < t.length; i++)
			t[i] = (first + i) * unit;
		return t;
	}

	static String format(double value)
	{
		return new DecimalFormat("0.####").format(value);
	}

	private static float height(Paint p)
	{
		Paint.FontMetrics fm = p.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	private boolean hasLabel()
	{
		return label != null && !label.isEmpty();
	}

	/** Room the axis needs beside the data area (left of it if vertical, below it if not). */
	public float space(boolean vertical, float length)
	{
		float s = TICK;
		if (tickLabelsVisible)
		{
			Paint tp = tickLabelFont.paint(tickLabelPaint.color);
			float w = 0;
			if (vertical)
				for (double t : ticks(length))
					w = Math.max(w, tp.measureText(format(t)));
			else
				w = height(tp);
			s += GAP + w;
		}
		if (hasLabel())
			s += GAP + height(labelFont.paint(labelPaint.color));
		return s;
	}

	/** Draws the axis line, tick marks, tick labels and label along the left (vertical) or bottom edge. */
	public void draw(Canvas canvas, RectF data, boolean vertical)
	{
		Paint line = linePaint.stroke(1f);
		Paint tp = tickLabelFont.paint(tickLabelPaint.color);
		Paint.FontMetrics tfm = tp.getFontMetrics();
		Paint lp = labelFont.paint(labelPaint.color);
		lp.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics lfm = lp.getFontMetrics();
		if (vertical)
		{
			canvas.drawLine(data.left, data.top, data.left, data.bottom, line);
			tp.setTextAlign(Paint.Align.RIGHT);
			float widest = 0;
			for (double t : ticks(data.height()))
			{
				float y = toPx(t, data.bottom, data.top);
				canvas.drawLine(data.left - TICK, y, data.left, y, line);
				if (tickLabelsVisible)
				{
					String s = format(t);
					widest = Math.max(widest, tp.measureText(s));
					canvas.drawText(s, data.left - TICK - GAP, y - (tfm.ascent + tfm.descent) / 2, tp);
				}
			}
			if (hasLabel())
			{
				float x = data.left - TICK - (tickLabelsVisible ? GAP + widest : 0) - GAP - lfm.descent;
				canvas.save();
				canvas.rotate(-90, x, data.centerY());
				canvas.drawText(label, x, data.centerY(), lp);
				canvas.restore();
			}
		}
		else
		{
			canvas.drawLine(data.left, data.bottom, data.right, data.bottom, line);
			tp.setTextAlign(Paint.Align.CENTER);
			for (double t : ticks(data.width()))
			{
				float x = toPx(t, data.left, data.right);
				canvas.drawLine(x, data.bottom, x, data.bottom + TICK, line);
				if (tickLabelsVisible)
					canvas.drawText(format(t), x, data.bottom + TICK + GAP - tfm.ascent, tp);
			}
			float y = data.bottom + TICK + (tickLabelsVisible ? GAP + tfm.descent - tfm.ascent : 0);
			if (hasLabel())
				canvas.drawText(label, data.centerX(), y + GAP - lfm.ascent, lp);
		}
	}
}
