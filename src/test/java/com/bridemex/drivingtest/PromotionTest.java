/*
 * Counts main's visits as pause/resume rounds, with setup as the first visit. A free user must see
 * exactly one alert by the sixth visit. Its positive button starts the billing flow, which,
 * without Play, logs an error ending in "promotion: ERROR". A user who bought the upgrade must see
 * only the congratulation alert over ten visits.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The full-version promotion main shows on every fifth visit of a free user. */
public class PromotionTest extends AppTestBase
{
	@Test
	public void fifthVisitShowsPromotionOnceAndItsButtonBuys()
	{
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		// Together with setup, this loop makes four visits, and none of them may show an alert.
		for(int visit = 2; visit <= 4; visit++) controller.pause().resume();
		assertEquals(0, shownAlerts());
		controller.pause().resume();
		// The sixth visit must not add a second alert.
		controller.pause().resume();

		assertEquals(1, shownAlerts());
		AlertDialog promotion = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Full version", shadowOf(promotion).getTitle().toString());
		promotion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled so that anything the click posted runs before the log is read.
		shadowOf(controller.get().getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("Billing").get(0).msg.endsWith("promotion: ERROR"));
	}

	@Test
	public void proUserNeverSeesPromotion() throws Exception
	{
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		BillingFlowTest.purchase("");
		// Visits 2 to 10 include both the fifth and the tenth, yet no promotion may appear.
		for(int visit = 2; visit <= 10; visit++) controller.pause().resume();

		assertEquals(1, shownAlerts());
		assertEquals("Congratulations!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
