package com.bridemex.drivingtest;

public class TestConstants
{
	public static int mockTestSize = 40;
	/**
	 * Also the fixed upper bound of the stats graph's x axis.
	 */
	public static final int defaultTestSize;
	public static int passingScore = 36;
	public static int maxErrors = 4;

	static
	{
		defaultTestSize = 40;
	}
}
