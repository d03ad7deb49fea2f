package com.bridemex.drivingtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bridemex.drivingtest.quiz.Permission;
import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.StatEntry;
import com.bridemex.patentebfreemium.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.billing.BillingManager;
import app.billing.Product;

/**
 * Shared state of the app (current permit, its categories, the test being handed to
 * TestActivity) and small helpers for dialogs, assets and the pro upgrade.
 */
public class AppUtils
{
	/**
	 * Stored in the default shared preferences; getVersionType reads it and setProPurchased writes
	 * it.
	 */
	static final String PRO_PURCHASED_KEY = "pro_purchased";

	public static String currentPermit;
	public static ArrayList<StatEntry> categories;
	/** The questions handed to TestActivity and TestResultActivity. */
	public static ArrayList<Question> testQuestions;
	/** Value of the stats graph's reference line: the errors a mock test allows. */
	public static double graphMarkerValue = TestConstants.maxErrors;

	/** 1 lets every category into queries; other values keep the ones up to the "all" limit. */
	public static int getMode()
	{
		// Always 0, so queries keep only the categories up to the "all" limit.
		return 0;
	}

	public static void setPermission(String permit)
	{
		currentPermit = permit;
		// Reloaded on every permit change, so categories always belong to currentPermit.
		categories = QuizRepository.loadCategories(permit);
	}

	public static String getPermissionName()
	{
		ArrayList<Permission> permits = QuizRepository.loadPermits();
		if(permits != null)
		{
			for(Permission p : permits)
			{
				if(p.id.equals(currentPermit)) return p.name;
			}
		}
		// Falls back to the permit code itself when the list is null or has no matching id.
		return currentPermit;
	}

	/** 1 once the upgrade was bought; 2 while it is offered. */
	public static int getVersionType()
	{
		// Defaults to false, so a fresh install reports 2, the upgrade offered.
		boolean pro = PreferenceManager.getDefaultSharedPreferences(QuizRepository.appContext()).getBoolean(PRO_PURCHASED_KEY, false);
		return pro ? 1 : 2;
	}

	public static void setProPurchased(boolean purchased)
	{
		PreferenceManager.getDefaultSharedPreferences(QuizRepository.appContext()).edit().putBoolean(PRO_PURCHASED_KEY, purchased).apply();
	}

	/**
	 * Starts the purchase of the upgrade. The purchase marks the product's record, which main's
	 * ownership check on its next resume reads.
	 */
	public static void purchasePro(final Activity activity, final String source)
	{
		// The flow result is only logged; setProPurchased is not called here.
		Product.obtain(activity, activity.getString(R.string.sku_pro_upgrade), Product.ConsumptionType.NonConsumable, Product.ProductType.INAPP, new Product.ProductCallback()
		{
			@Override
			public void onResult(Product product)
			{
				BillingManager.purchase(activity, product, new BillingManager.ResultCallback()
				{
					@Override
					public void onResult(BillingManager.FlowResult result)
					{
						Log.d("Billing", "purchase from " + source + ": " + result);
					}
				});
			}
		});
	}

	public static void startMockTest(Activity activity)
	{
		QuizRepository.loadRandomQuestions(TestConstants.mockTestSize);
		Intent intent = new Intent(activity, TestActivity.class);
		// Mode 1 is the mock test; TestResultActivity saves stats only when Mode is 1.
		intent.putExtra("Mode", 1);
		intent.putExtra("Question", 0);
		intent.putExtra("ReviewFromSearch", false);
		activity.startActivity(intent);
	}

	/** The question labels of a mock test need the permit's categories, also after a restore. */
	public static void prepareMockTest()
	{
		// Static fields start out null again when the process is recreated. Categories are
		// reloaded only in that case, from the stored permit.
		if(categories == null)
		{
			setPermission(AppPreferences.getInstance(QuizRepository.appContext()).getSelectPermission());
		}
	}

	public static Dialog createMessageDialog(Context context, String title, String message, String button)
	{
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).create();
	}

	public static void showAlert(Activity activity, String title, String message, String button)
	{
		createMessageDialog(activity, title, message, button).show();
	}

	public static void showConfirm(Activity activity, String title, String message, String noLabel, String yesLabel, String thirdLabel, DialogInterface.OnClickListener onYes)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setNegativeButton(noLabel, null).setPositiveButton(yesLabel, onYes);
		// The neutral button appears only when a label is given, and it only dismisses the dialog.
		if(thirdLabel != null) builder.setNeutralButton(thirdLabel, null);
		builder.show();
	}

	public static InputStream openAsset(String assetPath)
	{
		try
		{
			return QuizRepository.appContext().getAssets().open(assetPath);
		}
		catch(IOException e)
		{
			// A missing or unreadable asset yields null instead of an exception, so callers must
			// check for it.
			return null;
		}
	}

	public static Bitmap loadBitmap(String assetPath)
	{
		InputStream in = openAsset(assetPath);
		if(in == null) return null;
		try
		{
			// decodeStream returns null when the data is not a decodable image.
			return BitmapFactory.decodeStream(in);
		}
		finally
		{
			// The stream is closed on every path; a failure to close is ignored.
			try { in.close(); } catch(IOException ignored) { }
		}
	}
}
