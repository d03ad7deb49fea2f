package com.bridemex.drivingtest;

/**
 * One point of the stats graph: the value of one saved test.
 */
public class GraphPoint
{
	/**
	 * Plotted as given; StatsActivity passes each saved test's score.
	 */
	public double value;

	public GraphPoint(double value)
	{
		this.value = value;
	}
}
