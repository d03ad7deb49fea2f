/*
 * Wraps the app's default shared preferences in a lazily created single instance that reads and
 * resets four settings: permit letter, auto-advance, sound and ordering.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences
{
	private static AppPreferences instance;
	private SharedPreferences prefs;

	AppPreferences(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static AppPreferences getInstance(Context context)
	{
		// The first caller's context builds the instance, and later contexts are ignored.
		if(instance == null) instance = new AppPreferences(context);
		return instance;
	}

	public boolean isAutoAdvance()
	{
		return prefs.getBoolean("pref_key_auto_advance", true);
	}
	public int getOrderBy()
	{
		return prefs.getInt("pref_key_order_by", 0);
	}
	public String getSelectPermission()
	{
		return prefs.getString("pref_key_select_permission", "B");
	}
	public void ensureDefaults()
	{
		// Only the sound key is checked. When it is absent, all four keys are rewritten to their
		// defaults, even ones already set.
		if(!prefs.contains("pref_key_sound"))
		{
			resetDefaults();
		}
	}
	public boolean isSoundEnabled()
	{
		return prefs.getBoolean("pref_key_sound", true);
	}
	public void resetDefaults()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pref_key_select_permission", "B");
		editor.putBoolean("pref_key_auto_advance", true);
		editor.putBoolean("pref_key_sound", true);
		editor.putInt("pref_key_order_by", 0);
		editor.apply();
	}
}
