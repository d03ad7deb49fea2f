/*
 * Walks from main's permit button into settings, picks the second permit and the second order and
 * turns sound off, then goes back to main through the real lifecycle. Main is paused and stopped
 * while settings is in front, so its restart and resume must pick up the change. The test then
 * checks main's button label and the saved preferences. It checks that practice lists the moped
 * permit's categories with their counts, and that a mock test with exactly the passing number of
 * right answers is reported as passed.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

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
		// Main leaves the foreground only after settings is set up, which is the order the system
		// would follow.
		homeController.pause().stop();
		SettingsActivity settings = settingsController.get();
		settings.permitSpinner.setSelection(1);
		settings.orderSpinner.setSelection(1);
		settings.soundBox.performClick();
		// Spinner choices report through posted callbacks, which run only when the main looper is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
		// Settings is destroyed before main restarts, so anything it saves must already be in the
		// preferences by then.
		settingsController.pause().stop().destroy();
		homeController.restart().resume();

		assertEquals("Moped licence (AM)", ((Button) home.findViewById(R.id.Bt_SelectPermission)).getText().toString());
		assertEquals(1, AppPreferences.getInstance(home).getOrderBy());
		assertFalse(AppPreferences.getInstance(home).isSoundEnabled());
		home.findViewById(R.id.Bt_Practice).performClick();
		CategoriesActivity practice = Robolectric.buildActivity(CategoriesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("Road signs (13)", "Right of way (13)", "Speed and distance (13)", "Riding a moped (4)", "Practice"),
				visibleTexts(practice.getWindow().getDecorView()));

		// the moped permit's mock test is a whole one, and passes at 36 of 40
		home.findViewById(R.id.Bt_Mock).performClick();
		TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The counter 1/40 shows that this permit's mock test holds 40 questions.
		assertEquals("1/40", ((TextView) test.findViewById(R.id.lblMark)).getText().toString());
		for(int i = 0; i < test.questions.size(); i++)
		{
			// Row 0 is the statement, row 1 is answer 0 and row 2 is answer 1. While i <
			// passingScore the right row is picked, and after that the wrong one. For example, if
			// answer 0 is correct and i is 3, the comparison is true and row 1 is picked; at i =
			// 36 the same question would get row 2.
			int row = test.questions.get(test.questionIndex).answers.get(0).isCorrect == (i < TestConstants.passingScore) ? 1 : 2;
			test.questionList.performItemClick(null, row, row);
			// Next moves questionIndex on, and after the last question it starts
			// TestResultActivity, which is read below.
			test.nextButton.performClick();
		}
		TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
		// Only the end of the first visible text is compared, so the wording before the counts is
		// free to change.
		assertTrue(visibleTexts(result.getWindow().getDecorView()).get(0).endsWith("Correct: 36\nWrong: 4\nPassed"));
	}
}
