/*
 * Checks the study reminder end to end: visiting main must leave exactly one alarm set about three
 * days ahead, and firing that alarm must post a notification whose tap intent targets main. The
 * alarm and notification managers are Robolectric shadows, so the alarm is fired by sending its
 * PendingIntent, and the main looper is idled to run what that send queued.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/** The study reminder: scheduled by each visit to main, and its notification opens main. */
public class ReminderTest extends AppTestBase
{
	@Test
	public void resumeSchedulesOneReminderWhoseNotificationOpensMain() throws Exception
	{
		// setup() already resumes once, and the extra pause and resume make a second visit, so the
		// count of one below holds after two resumes.
		main activity = Robolectric.buildActivity(main.class).setup().pause().resume().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm reminder = alarms.getNextScheduledAlarm();
		// The trigger time is compared with now to within 1000 ms, so an offset of 3 × 86,400,000
		// = 259,200,000 ms measured a fraction of a second late still passes.
		assertEquals(3 * AlarmManager.INTERVAL_DAY, reminder.getTriggerAtMs() - System.currentTimeMillis(), 1000);

		reminder.operation.send();
		// Whatever the send posted runs only when the looper is idled, so the notification exists
		// only after this line.
		shadowOf(activity.getMainLooper()).idle();
		Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		Intent opened = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(main.class.getName(), opened.getComponent().getClassName());
	}
}
