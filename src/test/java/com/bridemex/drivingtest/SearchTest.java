/*
 * Drives search from main's search button. The word "roundabout" must give two hits in id order,
 * and picking the second must open TestActivity in review mode on the same result list at that
 * index, with its counter and text shown. A word with no hits must then empty the list again. The
 * helper type fills the search box and fires the editor's search action, which is the same path as
 * the keyboard key.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Search from main: a word's hits, one of them opened in review, and a word with no hits. */
public class SearchTest extends AppTestBase
{
	@Test
	public void searchListsTheHitsAndOpensOneInReview()
	{
		main home = Robolectric.buildActivity(main.class).setup().get();
		home.findViewById(R.id.Bt_Search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The result list is taken as the second child of the search box's parent, so this line
		// depends on that layout order.
		ListView list = (ListView) ((ViewGroup) search.searchText.getParent()).getChildAt(1);

		type(search, "roundabout");
		assertEquals(2, list.getCount());
		assertEquals(Arrays.asList(18, 19), Arrays.asList(search.results.get(0).id, search.results.get(1).id));
		// The row view is built directly from the adapter, so the test reads the text the list
		// would draw.
		String second = ((TextView) list.getAdapter().getView(1, null, list)).getText().toString();
		assertTrue(second, second.contains("roundabout"));

		// Position 1 is the second hit, so review must open at questionIndex 1 and show 2/2.
		list.performItemClick(null, 1, 1);
		TestActivity review = Robolectric.buildActivity(TestActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		assertEquals(0, review.mode);
		assertTrue(review.reviewFromSearch);
		// assertSame requires review to work on the very list that SearchActivity holds, not on a
		// copy.
		assertSame(search.results, review.questions);
		assertEquals(1, review.questionIndex);
		assertTrue(visibleTexts(review.getWindow().getDecorView()).containsAll(Arrays.asList("2/2", second)));

		// The search runs again on the same screen and list, so a count of 0 shows that the
		// earlier hits were cleared.
		type(search, "xyzzy");
		assertEquals(0, list.getCount());
	}

	/** Types a word and presses the keyboard's search key. */
	private static void type(SearchActivity search, String word)
	{
		search.searchText.setText(word);
		search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}
}
