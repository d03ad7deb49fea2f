// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

/** One series of (x, y) points, kept in the order added. */
public class XYSeries
{
	public final Comparable<?> key;
	private final List<double[]> points = new ArrayList<>();

	public XYSeries(Comparable<?> key)
	{
		this.key = key;
	}

	/** Adds the point (x, y). */
	public void add(double x, double y)
	{
		// Appended unsorted, whereas the library's XYSeries keeps points sorted by x by default.
		points.add(new double[] { x, y });
	}

	public int count()
	{
		return points.size();
	}

	public double x(int i)
	{
		return points.get(i)[0];
	}

	public double y(int i)
	{
		return points.get(i)[1];
	}
}
