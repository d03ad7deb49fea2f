// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

/** A collection of series; this is the dataset. */
public class XYSeriesCollection implements XYDataset
{
	private final List<XYSeries> series = new ArrayList<>();

	/** Adds a series. */
	public void addSeries(XYSeries s)
	{
		// A null series is stored, whereas the library's addSeries throws
		// IllegalArgumentException.
		series.add(s);
	}

	@Override
	public int seriesCount()
	{
		return series.size();
	}

	@Override
	public XYSeries series(int index)
	{
		return series.get(index);
	}
}
