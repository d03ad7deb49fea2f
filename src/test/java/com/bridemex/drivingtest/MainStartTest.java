/*
 * Starts the app the way a launcher does. It asks the package manager for the launch intent, loads
 * the class that intent names and sets it up under Robolectric. Then it checks that the started
 * activity is main, that each menu label is visible and that the permit button reads the car
 * licence.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;


import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The app's start: the manifest's launcher activity opens the home screen. Run alone, it is the
 * README's start command: it saves a screenshot and prints the texts on the screen.
 */
public class MainStartTest extends AppTestBase
{
	@Test
	public void launcherOpensHomeScreenWithMenuAndPermit() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity, failing
		// the test before setup.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		File shot = screenshot(activity, "main");
		// The texts are gathered from the whole window, so labels outside the content view count
		// too.
		List<String> texts = visibleTexts(activity.getWindow().getDecorView());
		System.out.println("Screenshot: " + shot.getAbsolutePath());
		System.out.println("Texts on the screen: " + texts);

		assertTrue(activity instanceof main);
		for(String label : new String[]{"Mock test", "Practice", "Search", "Statistics", "Settings", "Full version"})
		{
			// The label doubles as the assertion message, so a failure names the missing entry.
			assertTrue(label, texts.contains(label));
		}
		Button permit = activity.findViewById(R.id.Bt_SelectPermission);
		assertEquals("Car licence (B)", permit.getText().toString());
		assertTrue(texts.contains("Car licence (B)"));
	}
}
