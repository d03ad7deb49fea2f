/*
 * Drives main's upgrade button and BillingManager's purchase path under Robolectric. With the
 * failed connection, the button logs an error and leaves the app free. purchase fakes a successful
 * setup and then calls the manager's private purchase callback by reflection. With it, the tests
 * check that an own purchase hides the upgrade button and shows exactly one congratulation, and
 * that a pending one changes nothing. A last test checks that one-shot connection listeners fire
 * once each.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import app.billing.BillingConnectionListener;
import app.billing.BillingManager;

/**
 * The upgrade through Play Billing. There is no Play Store under Robolectric, so the client's
 * connection fails and every flow answers unpaid; a purchase comes only from a test's own call.
 */
public class BillingFlowTest extends AppTestBase
{
	/** Answers the current manager's connection as Play would, then hands it a purchase. */
	static void purchase(String extraJson) throws Exception
	{
		// A new listener reports an OK setup, so the manager is treated as connected before the
		// purchase arrives.
		new BillingConnectionListener().onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
		Field instance = BillingManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// onPurchasesUpdated is private, so it is reached by reflection and invoked on the
		// singleton held in the static instance field.
		Method updated = BillingManager.class.getDeclaredMethod("onPurchasesUpdated", BillingResult.class, List.class);
		updated.setAccessible(true);
		// The JSON names the app's upgrade product, and extraJson is spliced inside the object. It
		// must therefore be empty or start with a comma, as the pending test's purchaseState field
		// does.
		Purchase bought = new Purchase("{\"productId\":\"" + RuntimeEnvironment.getApplication().getString(R.string.sku_pro_upgrade) + "\",\"purchaseToken\":\"token\"" + extraJson + "}", "signature");
		updated.invoke(instance.get(null), BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(bought));
	}

	@Test
	public void upgradeButtonAnswersUnpaid()
	{
		main activity = Robolectric.buildActivity(main.class).setup().get();
		activity.findViewById(R.id.Bt_Fullversion).performClick();

		// The first Billing log line must end with "main: ERROR". Together with the version type
		// still at 2, the visible button and no alert, this shows the failed click left the app
		// unchanged.
		assertTrue(ShadowLog.getLogsForTag("Billing").get(0).msg.endsWith("main: ERROR"));
		assertEquals(2, AppUtils.getVersionType());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Bt_Fullversion).getVisibility());
		assertEquals(0, shownAlerts());
	}

	@Test
	public void ownPurchaseMakesMainProOnce() throws Exception
	{
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		purchase("");
		// Two pause/resume rounds run after the purchase. The congratulation must show on one of
		// them and not again, which shownAlerts being exactly 1 checks.
		controller.pause().resume();
		controller.pause().resume();

		assertEquals(1, shownAlerts());
		assertEquals("Congratulations!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(View.GONE, controller.get().findViewById(R.id.Bt_Fullversion).getVisibility());
		// A new main started after the purchase must also hide the button, so the upgrade outlives
		// the activity that saw it.
		main restarted = Robolectric.buildActivity(main.class).setup().get();
		assertEquals(View.GONE, restarted.findViewById(R.id.Bt_Fullversion).getVisibility());
	}

	@Test
	public void pendingPurchaseLeavesMainFree() throws Exception
	{
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		// The purchaseState 4 field marks this purchase as pending, as the test name says. After
		// that, the version type, the button and the alert count must all stay as they were.
		purchase(",\"purchaseState\":4");
		controller.pause().resume();

		assertEquals(2, AppUtils.getVersionType());
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.Bt_Fullversion).getVisibility());
		assertEquals(0, shownAlerts());
	}

	@Test
	public void twoOneShotListenersFromOneSiteEachRunOnce()
	{
		final int[] runs = new int[2];
		for(int i = 0; i < 2; i++)
		{
			final int which = i;
			// Both listeners come from the same lambda in one loop, and each is added with the
			// flag true. Each must still be kept separately and run.
			BillingManager.connectionState.addListener(connected -> runs[which]++, true);
		}
		BillingManager.connectionState.dispatch(false);
		// The second dispatch must reach neither listener again, so each count stays at 1.
		BillingManager.connectionState.dispatch(false);

		assertEquals(1, runs[0]);
		assertEquals(1, runs[1]);
	}
}
