// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart;

import org.afree.chart.axis.NumberAxis;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYDifferenceRenderer;
import org.afree.data.xy.XYDataset;

/** Chart factory. */
public final class ChartFactory
{
	private ChartFactory()
	{
	}

	/**
	 * XY line chart: title, domain (x) axis label, range (y) axis label, dataset, orientation, and the
	 * legend / tooltips / urls flags (not supported; ignored). Lines and shapes, no fill.
	 */
	public static AFreeChart createXYLineChart(String title, String xLabel, String yLabel, XYDataset dataset, PlotOrientation orientation,
			boolean legend, boolean tooltips, boolean urls)
	{
		return new AFreeChart(title, new XYPlot(dataset, new NumberAxis(xLabel), new NumberAxis(yLabel), new XYDifferenceRenderer(null, null, true), orientation));
	}
}
