/*
 * Finishes two mock tests through main, with 36 and then 35 right answers, and then checks the
 * statistics screen. It must show two graph bars with the wrong counts 4 and 5, a summary of one
 * pass in two, and four category rows whose progress is the summed hit rate per question.
 * finishMockTest records in answered, for each question id, its category, how often it was asked
 * and how often it was answered rightly. The expected percentages are derived from that map, so
 * they follow whichever questions the tests drew.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Two mock tests finished through the app (one passed, one failed), then the statistics screen. */
public class StatsTest extends AppTestBase
{
	/** Question id to {category, attempts, hits}. */
	final Map<Integer, int[]> answered = new HashMap<>();

	@Test
	public void statisticsShowBothTestsAndTheCategoryPercentages() throws Exception
	{
		main home = Robolectric.buildActivity(main.class).setup().get();
		finishMockTest(home, 36);
		finishMockTest(home, 35);
		// A category's percentage: the sum of hits/attempts over its 13 questions in permit B.
		float[] scoreSums = new float[5];
		// Each question adds its hit rate to its category's slot. A question asked twice and
		// answered rightly once adds 0.5. Slots are indexed by category id, and the rows below
		// read ids 1 to 4.
		for(int[] a : answered.values()) scoreSums[a[0]] += a[2] / (float) a[1];

		home.findViewById(R.id.Bt_Stats).performClick();
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		screenshot(stats, "stats");

		assertEquals(2, stats.graph.items.size());
		// The bars hold each test's wrong answers in order: 40 − 36 = 4, then 40 − 35 = 5.
		assertEquals(4.0, stats.graph.items.get(0).value, 0);
		assertEquals(5.0, stats.graph.items.get(1).value, 0);
		assertEquals("Tests: 2, passed: 1 (50%)", stats.summaryText.getText().toString());
		ListView rows = stats.findViewById(R.id.listaStats);
		assertEquals(4, rows.getCount());
		String[] names = {"Road signs", "Right of way", "Speed and distance", "Driver and vehicle safety"};
		for(int i = 0; i < 4; i++)
		{
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.statsTitle)).getText().toString());
			// The expected value is divided by 13, multiplied by 100 and truncated to an int, so a
			// sum of 6.5 gives 6.5 / 13 × 100 = 50.
			assertEquals(names[i], (int) (scoreSums[i + 1] / 13 * 100), ((ProgressBar) row.findViewById(R.id.stats_progress)).getProgress());
		}
	}

	/** Answers the first `right` questions of a mock test rightly and the others wrongly, then finishes it. */
	private void finishMockTest(main home, int right)
	{
		home.findViewById(R.id.Bt_Mock).performClick();
		TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		for(int i = 0; i < test.questions.size(); i++)
		{
			Question q = test.questions.get(test.questionIndex);
			// Row 1 holds answer 0 and row 2 holds answer 1. Row 1 is picked when answer 0's
			// correctness matches the wanted outcome, which is right for the first `right`
			// questions and wrong after them; otherwise row 2 is picked.
			int row = q.answers.get(0).isCorrect == (i < right) ? 1 : 2;
			test.questionList.performItemClick(null, row, row);
			// The question is read before next moves on, so the record belongs to the question
			// just answered. The map is shared by both calls, so a question drawn twice gets 2
			// attempts.
			int[] a = answered.computeIfAbsent(q.id, id -> new int[]{q.categoryId, 0, 0});
			a[1]++;
			if(i < right) a[2]++;
			test.nextButton.performClick();
		}
		// The result screen is set up after each test, as it would open in the app, before
		// anything else runs.
		Robolectric.buildActivity(TestResultActivity.class, shadowOf(test).getNextStartedActivity()).setup();
	}
}
