package com.bridemex.drivingtest.firebase;

import android.util.Log;

/**
 * Records the app's analytics events; the analytics backend is not part of this build, so each
 * event is logged.
 */
public class Analytics
{
	public static void logEvent(String name)
	{
		// Nothing is sent anywhere; the event name only reaches the log.
		Log.i("Analytics", "event: " + name);
	}
}
