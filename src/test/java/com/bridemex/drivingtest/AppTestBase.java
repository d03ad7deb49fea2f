package com.bridemex.drivingtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.QuizRepository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import io.didomi.sdk.Didomi;

/**
 * Each test gets a new application under Robolectric, so the app's process-wide state is cleared
 * before it: the open database, the preferences singleton, the shared quiz state and the consent
 * SDK's instance. The device is offline, so the consent SDK reaches no server outside this machine
 * (its country lookup); a test that needs the network turns it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase
{
	@Before
	public void resetAppState() throws Exception
	{
		QuizRepository.database = null;
		// Reflection is used because the field is private. Clearing it makes the next use build
		// preferences on this test's application.
		Field prefs = AppPreferences.class.getDeclaredField("instance");
		prefs.setAccessible(true);
		prefs.set(null, null);
		AppUtils.currentPermit = null;
		AppUtils.categories = null;
		AppUtils.testQuestions = null;
		BillingManager.destroyInstance();
		// Clearing the consent SDK's singleton makes the next start initialize it against the new
		// application.
		Field didomi = Didomi.class.getDeclaredField("instance");
		didomi.setAccessible(true);
		didomi.set(null, null);
		// No active network, so the app sees the device as offline.
		Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Draws the activity's window into a PNG under target/screenshots. */
	public static File screenshot(Activity activity, String name) throws Exception
	{
		return screenshot(activity.getWindow().getDecorView(), name);
	}

	/** Draws a window's view (a dialog's, say) into a PNG under target/screenshots. */
	public static File screenshot(View root, String name) throws Exception
	{
		// A view never laid out has width 0, and createBitmap rejects a zero size. It is measured
		// and laid out at 480 by 800 px instead.
		if(root.getWidth() == 0)
		{
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the directory the tests run in.
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** How many of the app's own dialogs (alerts) were shown: not the consent notice main's first start shows. */
	public static long shownAlerts()
	{
		// Only AlertDialogs are counted, so the consent notice is not.
		return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).count();
	}

	/** Clicks the visible view under root that shows the text. */
	public static void clickText(View root, String text)
	{
		// isShown needs the view and every ancestor visible. The loop below goes on after a click,
		// so every matching view is clicked.
		if(root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown())
		{
			root.performClick();
			return;
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
		}
	}

	/** The texts of the visible TextViews (buttons included) under a view, in layout order. */
	public static List<String> visibleTexts(View view)
	{
		List<String> texts = new ArrayList<>();
		// A view that is GONE or INVISIBLE hides its whole subtree.
		if(view.getVisibility() != View.VISIBLE) return texts;
		if(view instanceof TextView) texts.add(((TextView) view).getText().toString());
		if(view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for(int i = 0; i < group.getChildCount(); i++) texts.addAll(visibleTexts(group.getChildAt(i)));
		}
		return texts;
	}
}
