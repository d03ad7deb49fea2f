// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.chart.axis;

/** Numeric axis. */
public class NumberAxis extends ValueAxis
{
	public NumberAxis(String label)
	{
		super(label);
	}

	/** Integer tick units (1, 2, 5, 10, 20, 50, ...), for ValueAxis.setStandardTickUnits. */
	public static double[] createIntegerTickUnits()
	{
		return steps(0);
	}
}
