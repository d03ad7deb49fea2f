/*
 * Home screen. On creation it makes sure preferences exist, applies the saved permit, wires each
 * menu button to an index handled by onMenuClick, and starts the consent flow only on a fresh
 * start. Each resume refreshes the permit label and notifications, re-runs the full-version button
 * setup, and may show a promotion unless the version type is 1. The purchase path runs from
 * setupFullVersionButton to launchPurchase to onPurchaseResult through billing callbacks.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.bridemex.drivingtest.firebase.Analytics;
import com.bridemex.drivingtest.notifications.Notifications;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.patentebfreemium.R;

import java.util.List;

import app.billing.BillingManager;
import app.billing.Product;
import app.promo.PromotionManager;

public class main extends BaseActivity
{
    private void showPromotionIfNeeded()
    {
    	PromotionManager.getInstance().update();
    	
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is one-shot: it is removed before the promotion is shown, so each
        // setShowPromotion(true) leads to at most one showing here.
        boolean show = prefs.getBoolean("SHOW_PROMOTION_KEY", false);
        if(show)
        {
        	prefs.edit().remove("SHOW_PROMOTION_KEY").apply();
        	PromotionManager.getInstance().showPromotion(this);
        }
    }
	private void setupFullVersionButton()
	{
		final Button button = findViewById(R.id.Bt_Fullversion);
		// Only version type 2 keeps the button and looks up the upgrade product; any other type
		// hides it.
		if(AppUtils.getVersionType() == 2)
		{
			// The upgrade is non-consumable: consume mode makes the billing acknowledge it.
			BillingManager.setConsumeMode(true);
			Product.obtain(this, getString(R.string.sku_pro_upgrade), Product.ConsumptionType.NonConsumable, Product.ProductType.INAPP, new Product.ProductCallback()
			{
				@Override
				public void onResult(Product product)
				{
					// When the product lookup answers, the purchase flow starts at once with that
					// product.
					launchPurchase(button, product);
				}
			});
		}
		else
		{
			button.setVisibility(View.GONE);
		}
	}
	private void onPurchaseResult(Button button, BillingManager.FlowResult result)
	{
		// True for any version type except 1.
		boolean wasNotAlreadyPro = AppUtils.getVersionType() == 1 ? false : true;
		boolean success = result == BillingManager.FlowResult.SUCCESS;
		// The purchase state is recorded on every result, so a result other than success stores
		// false.
		AppUtils.setProPurchased(success);
		
		if(success)
		{
			button.setVisibility(View.GONE);
		}
		
		// The congratulation dialog appears only when the purchase succeeded and the version type
		// was not already 1.
		if(success && wasNotAlreadyPro)
		{
			AppUtils.createMessageDialog(this, 
					getString(R.string.congratulation),
					getString(R.string.message_buy_full), 
					getString(R.string.ok)).show();
		}
	}
	private void launchPurchase(final Button button, Product product)
	{
		BillingManager.acquire(this, product, new BillingManager.ResultCallback()
		{
			@Override
			public void onResult(BillingManager.FlowResult result)
			{
				onPurchaseResult(button, result);
			}
		});
	}
    public static void setShowPromotion(Context context, boolean show)
    {
    	PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SHOW_PROMOTION_KEY", show).apply();
    }
	private void startMockTest()
	{
		AppUtils.startMockTest(this);
	}
	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setContentView(R.layout.main);

		// Init preferences if they don't exist
		AppPreferences.getInstance(this).ensureDefaults();
		// The saved permit letter, "B" by default, becomes AppUtils' active permit.
		AppUtils.setPermission(AppPreferences.getInstance(this).getSelectPermission());
		
		findViewById(R.id.Bt_Mock).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick(0);
			}});

		findViewById(R.id.Bt_Practice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick(1);
			}});

		findViewById(R.id.Bt_Search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick(2);
			}});
		
		findViewById(R.id.Bt_Stats).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick(3);
			}});

		findViewById(R.id.Bt_Settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick(5);
			}});

		findViewById(R.id.Bt_Fullversion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick(6);
			}});

		Button select_permission_button = findViewById(R.id.Bt_SelectPermission);
		List<?> permisos = QuizRepository.loadPermits();
		// The permit button is shown only when there is more than one permit to choose from. Like
		// the settings button, it opens settings.
		if(permisos.size() > 1)
			select_permission_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMenuClick(5);
				}});
		else
			select_permission_button.setVisibility(View.GONE);

		findViewById(R.id.Bt_MoreApps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick(7);
			}});
		
		// Any version type other than 0 hides the free image but keeps its space, since INVISIBLE
		// views still take part in layout.
		if(AppUtils.getVersionType() != 0)
		{
			findViewById(R.id.free_image).setVisibility(View.INVISIBLE);
		}

		if(isFreshStart())
		{
			ConsentStarter.start(this);
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so the product lookup is repeated each time this screen returns.
		setupFullVersionButton();
		
		Button selectPermitButton = findViewById(R.id.Bt_SelectPermission);
		selectPermitButton.setText(AppUtils.getPermissionName());

		Notifications.refresh(this);
		
		if(AppUtils.getVersionType() != 1)
		{
			showPromotionIfNeeded();
		}
	}
	public void onMenuClick(int index)
	{
		SoundPlayer.play(R.raw.click, this);

		Intent activityIntent = null;
		int requestCode = 0;
		// Indices 1 to 5 start activities for a result, with the index as request code. Indices 0,
		// 6 and 7 act directly and return, and unknown indices do nothing.
		switch(index)
		{
			case 0: AppUtils.getVersionType(); startMockTest(); return;
			case 1: activityIntent = new Intent(this, CategoriesActivity.class); requestCode = 1; break;
			case 2: activityIntent = new Intent(this, SearchActivity.class); requestCode = 2; break;
			case 3: activityIntent = new Intent(this, StatsActivity.class); requestCode = 3; break;
			case 4: activityIntent = new Intent(this, IndexBookActivity.class); requestCode = 4; break;
			case 5: activityIntent = new Intent(this, SettingsActivity.class); requestCode = 5; break;
			case 6: Analytics.logEvent("click_purchase_pro"); AppUtils.purchasePro(this, "main"); return;
			case 7: 
				String url = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
				// Opens the developer page URL with ACTION_VIEW. This goes through the overridden
				// startActivity, so touch input is also locked until the next resume.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return;
			default: return;
		}
	
		startActivityForResult(activityIntent, requestCode);
	}
}
