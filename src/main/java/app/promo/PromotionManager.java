/*
 * Counts home-screen visits in the default shared preferences and raises main's promotion flag on
 * each multiple of PROMOTION_INTERVAL. showPromotion is a separate step that shows the upgrade
 * dialog and hands a purchase to AppUtils.purchasePro.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bridemex.drivingtest.AppUtils;
import com.bridemex.drivingtest.BaseActivity;
import com.bridemex.drivingtest.main;
import com.bridemex.patentebfreemium.R;

/**
 * Promotes the full version: every PROMOTION_INTERVAL-th visit to the home screen raises main's
 * promotion flag, and showPromotion offers the upgrade.
 */
public class PromotionManager
{
	static final int PROMOTION_INTERVAL = 5;
	static final String VISITS_KEY = "promotion_visits";
	private static PromotionManager instance;

	public static PromotionManager getInstance()
	{
		// Created lazily on the first request; later calls return the same instance.
		if(instance == null) instance = new PromotionManager();
		return instance;
	}

	public void update()
	{
		Context context = BaseActivity.getCurrent();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The counter survives restarts and is never reset here, so with an interval of 5 the flag
		// is raised on visits 5, 10, 15 and so on.
		int visits = prefs.getInt(VISITS_KEY, 0) + 1;
		prefs.edit().putInt(VISITS_KEY, visits).apply();
		if(visits % PROMOTION_INTERVAL == 0)
		{
			main.setShowPromotion(context, true);
		}
	}

	public void showPromotion(final Activity activity)
	{
		new AlertDialog.Builder(activity)
				.setTitle(R.string.promotion_title)
				.setMessage(R.string.promotion_text)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.buy_full_version, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The "promotion" source only tags the line purchasePro writes to the log.
						AppUtils.purchasePro(activity, "promotion");
					}
				})
				.show();
	}
}
