// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.plot;

/** Plot orientation. Only vertical (domain across, range up) is provided and drawn. */
public final class PlotOrientation
{
	/**
	 * The library also defines HORIZONTAL, which this stub lacks.
	 */
	public static final PlotOrientation VERTICAL = new PlotOrientation("VERTICAL");

	private final String name;

	private PlotOrientation(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
