package com.bridemex.drivingtest;

public class AppSettings
{
	/** An interstitial is offered every this many questions. */
	public static int getInterstitialInterval()
	{
		// Constant, so the interval does not depend on settings or version.
		return 10;
	}
}
