package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Settings from main's permit button: another permit, random order and no sound, then main and practice. */
public class SettingsTest extends AppTestBase
{
	@Test
	public void newPermitChangesMainsButtonAndThePracticeCategories()
	{
		ActivityController<main> homeController = Robolectric.buildActivity(main.class).setup();
		main home = homeController.get();
		home.findViewById(R.id.Bt_SelectPermission).performClick();
		ActivityController<SettingsActivity> settingsController = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		homeController.pause().stop();
		SettingsActivity settings = settingsController.get();
		settings.permitSpinner.setSelection(1);
		settings.orderSpinner.setSelection(1);
		settings.soundBox.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		settingsController.pause().stop().destroy();
		homeController.restart().resume();

		assertEquals("Moped licence (AM)", ((Button) home.findViewById(R.id.Bt_SelectPermission)).getText().toString());
		assertEquals(1, AppPreferences.getInstance(home).getOrderBy());
		assertFalse(AppPreferences.getInstance(home).isSoundEnabled());
		home.findViewById(R.id.Bt_Practice).performClick();
		CategoriesActivity practice = Robolectric.buildActivity(CategoriesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("Road signs (2)", "Right of way (2)", "Speed and distance (2)", "Riding a moped (4)", "Practice"),
				visibleTexts(practice.getWindow().getDecorView()));
	}
}
