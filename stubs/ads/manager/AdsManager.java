/*
 * Stand-in for the ad service's manager: the ad network is not part of this build, so loading
 * and showing an interstitial do nothing.
 */
package ads.manager;

import android.app.Activity;

public class AdsManager
{
	/** Told when an ad was shown or closed; the stand-in never calls it. */
	public interface AdListener
	{
	}

	public static void load(Activity activity, String adUnitId, String network, String placement, AdListener listener, boolean interstitial)
	{
	}

	public static void show(Activity activity, String adUnitId, String placement, AdListener listener)
	{
	}
}
