/*
 * refresh schedules one reminder alarm per call. As a broadcast receiver, the class builds and
 * posts the reminder notification when that alarm arrives, and tapping the notification opens
 * main.
 */
package com.bridemex.drivingtest.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bridemex.drivingtest.main;
import com.bridemex.patentebfreemium.R;

/**
 * The study reminder: each visit to the home screen moves it to a fixed time after that visit,
 * and when it fires it posts a notification that opens the home screen.
 */
public class Notifications extends BroadcastReceiver
{
	/**
	 * Three days in milliseconds: 3 × 86,400,000 = 259,200,000.
	 */
	static final long REMINDER_DELAY_MILLIS = 3 * AlarmManager.INTERVAL_DAY;
	static final String CHANNEL_ID = "study_reminder";
	static final int NOTIFICATION_ID = 1;

	public static void refresh(Context context)
	{
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC uses wall-clock time and does not wake the device. reminderIntent returns an equal
		// PendingIntent each time, so set replaces the previous alarm instead of adding one.
		alarms.set(AlarmManager.RTC, System.currentTimeMillis() + REMINDER_DELAY_MILLIS, reminderIntent(context));
	}

	static PendingIntent reminderIntent(Context context)
	{
		Intent intent = new Intent(context, Notifications.class);
		// Request code 0 and the same explicit intent make every call match one PendingIntent;
		// FLAG_IMMUTABLE fixes its contents.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Channels exist only from Android 8 (API 26); creating one that already exists only
			// updates it, so repeating this on each alarm adds nothing.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, main.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder_text))
				.setContentIntent(open)
				.setAutoCancel(true);
		// The fixed id makes a new reminder replace one still shown rather than stacking.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
