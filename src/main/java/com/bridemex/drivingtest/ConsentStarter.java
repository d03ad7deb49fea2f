package com.bridemex.drivingtest;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.Didomi;

/**
 * The start-up hook main calls once on a fresh start: it starts the consent SDK on the app's
 * bundled configuration (assets/didomi_config.json, remote configuration off) and lets it show its
 * notice on the activity when consent must be collected.
 */
public class ConsentStarter
{
	static final String API_KEY = "bridemex-drivingtest";

	public static void start(FragmentActivity activity)
	{
		Didomi didomi = Didomi.getInstance();
		// Initialized on the application rather than the activity, so the SDK is not bound to this
		// screen's lifetime.
		didomi.initialize(activity.getApplication(), new ConfigParameters(API_KEY, null, null, true, null, null));
		// Must follow initialize.
		didomi.setupUI(activity);
	}
}
