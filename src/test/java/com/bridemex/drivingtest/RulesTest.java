/*
 * Checks rules that the screens rest on. After one finished test, the 'only errors' modes of
 * loading a category must split wrongly answered questions from never answered ones. A search term
 * holding an apostrophe must match nothing. The statistics screen for a permit with no tests must
 * show zeros and keep its rows, and settings must reopen on the saved choices. The helpers
 * questions and ids turn a category load into a set of question ids, so the lists can be compared
 * without regard to order.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.bridemex.drivingtest.quiz.Answer;
import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.StatEntry;
import com.bridemex.drivingtest.quiz.TestStats;
import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Rules the screens rest on: the question filters, the search text, statistics and settings. */
public class RulesTest extends AppTestBase
{
	@Test
	public void onlyErrorsFiltersSplitAnsweredWronglyFromNeverAnswered()
	{
		Robolectric.buildActivity(main.class).setup();
		StatEntry signs = AppUtils.categories.get(0);
		// Mode 0 loads the whole category, and modes 1 and 2 are checked below against slices of
		// this list.
		ArrayList<Question> all = questions(signs, 0);
		// A finished test of three questions: the first answered rightly, the other two left blank.
		for(Answer a : all.get(0).answers) a.isSelected = a.isCorrect;
		// Only the first three questions enter the statistics, so every question from index 3 on
		// stays never answered.
		QuizRepository.computeStats(new ArrayList<>(all.subList(0, 3)));

		// Mode 1 must give exactly questions 1 and 2, which were taken and wrong. Mode 2 must give
		// everything from index 3 on. Question 0, answered rightly, belongs to neither.
		assertEquals(ids(all.subList(1, 3)), ids(questions(signs, 1)));
		assertEquals(ids(all.subList(3, all.size())), ids(questions(signs, 2)));
	}

	@Test
	public void aQuoteInTheSearchTextIsSearchedForAsText()
	{
		Robolectric.buildActivity(main.class).setup();
		ArrayList<Question> hits = new ArrayList<>();
		// An apostrophe would end an SQL string literal if it were pasted into the query, so zero
		// hits with no exception shows it is matched as plain text.
		QuizRepository.queryQuestions("B", null, "driver's", 0, 0, hits, 0);
		assertEquals(0, hits.size());
	}

	@Test
	public void statisticsWithoutTestsOfThePermitShowZeroAndKeepTheirRowsAfterRecreation() throws Exception
	{
		main home = Robolectric.buildActivity(main.class).setup().get();
		// Saving an empty TestStats under AM leaves that permit with no finished tests.
		QuizRepository.saveStats("AM", new TestStats());
		home.findViewById(R.id.Bt_Stats).performClick();
		ActivityController<StatsActivity> controller = Robolectric.buildActivity(StatsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		// Recreating the screen must rebuild its rows rather than add them twice, which the count
		// of four below checks.
		controller.recreate();
		StatsActivity stats = controller.get();
		screenshot(stats, "stats-empty");

		assertEquals(0, stats.graph.items.size());
		// With 0 tests the share is shown as 0%, not as the result of dividing by zero.
		assertEquals("Tests: 0, passed: 0 (0%)", stats.summaryText.getText().toString());
		assertEquals(4, ((ListView) stats.findViewById(R.id.listaStats)).getCount());
	}

	@Test
	public void reopenedSettingsShowTheSavedChoicesAndKeepThem()
	{
		// The choices are written before SettingsActivity is built, so the spinners must take
		// their starting positions from the preferences.
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putString("pref_key_select_permission", "AM").putInt("pref_key_order_by", 1).apply();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Idling runs the spinners' posted selection callbacks, and the last two asserts show that
		// running them does not overwrite the saved values.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Moped licence (AM)", settings.permitSpinner.getSelectedItem());
		assertEquals(1, settings.orderSpinner.getSelectedItemPosition());
		assertEquals("AM", AppPreferences.getInstance(settings).getSelectPermission());
		assertEquals(1, AppPreferences.getInstance(settings).getOrderBy());
	}

	/**
	 * Loads one category in the given onlyErrors mode into a fresh list.
	 */
	private static ArrayList<Question> questions(StatEntry category, int onlyErrors)
	{
		ArrayList<Question> list = new ArrayList<>();
		QuizRepository.loadQuestionsByCategory(category, onlyErrors, list);
		return list;
	}

	/**
	 * A TreeSet makes the comparison ignore order and duplicates.
	 */
	private static Set<Integer> ids(List<Question> questions)
	{
		Set<Integer> ids = new TreeSet<>();
		for(Question q : questions) ids.add(q.id);
		return ids;
	}
}
