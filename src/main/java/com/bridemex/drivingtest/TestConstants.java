package com.bridemex.drivingtest;

public class TestConstants
{
	public static int mockTestSize = 40;
	/**
	 * Also the fixed upper bound of the stats graph's y axis.
	 */
	public static final int defaultTestSize = 40;
	public static int passingScore = 36;
	public static int maxErrors = 4;
}
