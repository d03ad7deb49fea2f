/*
 * Checks two screens reached from main. Menu entry 4 starts IndexBookActivity, whose list stays
 * empty here. VisorActivity must show the title and URL extras it was started with, as its title
 * and as the WebView's last loaded page, both before and after the controller recreates it.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The index book (main's menu entry 4) and the document viewer its topics open. */
public class IndexBookTest extends AppTestBase
{
	@Test
	public void indexBookListsNoTopicsWhenTheRepositoryHasNone()
	{
		main home = Robolectric.buildActivity(main.class).setup().get();
		home.onMenuClick(4);
		// The intent main recorded is replayed to build the book activity, so the test opens
		// exactly what the menu click asked for.
		IndexBookActivity book = Robolectric.buildActivity(IndexBookActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The list is found as the first child of the content frame.
		ListView topics = (ListView) ((ViewGroup) book.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0, topics.getCount());
	}

	@Test
	public void visorShowsItsPageAndKeepsItAfterRecreation()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisorActivity.class)
				.putExtra("title", "Road signs").putExtra("url", "file:///android_asset/doc/signs.html");
		ActivityController<VisorActivity> controller = Robolectric.buildActivity(VisorActivity.class, intent).setup();
		assertShowsSignsPage(controller.get());
		// Recreation tears the activity down and builds it again, and the same checks must still
		// pass afterwards.
		controller.recreate();
		assertShowsSignsPage(controller.get());
	}

	private static void assertShowsSignsPage(VisorActivity visor)
	{
		assertEquals("Road signs", visor.getTitle().toString());
		assertEquals("file:///android_asset/doc/signs.html", shadowOf((WebView) visor.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
