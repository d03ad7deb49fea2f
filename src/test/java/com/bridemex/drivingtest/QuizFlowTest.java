/*
 * Walks the quiz screens in order, each built from the intent the previous activity recorded. The
 * mock test is timed, answered and finished, then checked on screen and in the database, and
 * finally reopened for review. The practice test checks that a chosen category yields only its own
 * questions and no visible timer.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.DatabaseHelper;
import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.patentebfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * A whole test as a user takes it: from main's buttons through TestActivity to the result and
 * its review.
 */
public class QuizFlowTest extends AppTestBase
{
	/**
	 * Set by startHome, which each test calls before following the first intent.
	 */
	main home;

	<T extends Activity> T follow(Activity from, Class<T> expected)
	{
		// getNextStartedActivity removes the intent it returns, so each follow call reads the next
		// activity started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	void startHome()
	{
		home = Robolectric.buildActivity(main.class).setup().get();
	}

	/** Selects the answer at index in the shown question (row 0 is the statement). */
	static void answer(TestActivity test, int index)
	{
		ListView list = test.findViewById(R.id.listQuestions);
		// Position and id are index + 1 because row 0 holds the statement, so answer 0 clicks row
		// 1.
		list.performItemClick(null, index + 1, index + 1);
	}

	static int count(String sql)
	{
		// Opens the app's database file separately and read-only; try-with-resources closes the
		// cursor and then the database. The query must return an int in the first column of its
		// first row.
		try(SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseHelper.databaseDir + DatabaseHelper.databaseName, null, SQLiteDatabase.OPEN_READONLY);
			Cursor c = db.rawQuery(sql, null))
		{
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	@Test
	public void mockTestIsTimedAnsweredFinishedAndReviewed() throws Exception
	{
		startHome();
		home.findViewById(R.id.Bt_Mock).performClick();
		TestActivity test = follow(home, TestActivity.class);
		assertEquals(1, test.mode);
		ArrayList<Question> questions = test.questions;
		assertEquals(TestConstants.mockTestSize, questions.size());
		TextView time = test.findViewById(R.id.TestTime);
		assertEquals("30:00", time.getText().toString());
		// One second of scheduler time moves the countdown from 30:00 to 29:59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("29:59", time.getText().toString());
		// the header keeps the question number and the time apart
		screenshot(test, "mock_test");
		// The time text starts at its view's right edge minus the text's width. That start must
		// lie more than 8 px to the right of the mark label's right edge.
		assertTrue(test.findViewById(R.id.lblMark).getRight() + 8 < time.getRight() - time.getPaint().measureText("29:59"));

		int expectedCorrect = 0;
		// Every question gets the first answer, and expectedCorrect counts those whose first
		// answer is correct. For example, 12 such questions out of 30 means 12 correct and 18
		// wrong.
		for(int i = 0; i < questions.size(); i++)
		{
			assertEquals(i, test.questionIndex);
			answer(test, 0);
			if(questions.get(i).answers.get(0).isCorrect) expectedCorrect++;
			// auto-advance moves on 10 ms after the answer, but not from the last question
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// The last question does not auto-advance, so the index stays on it and the Next button
		// ends the test.
		assertEquals(questions.size() - 1, test.questionIndex);
		test.findViewById(R.id.NextQuestion).performClick();
		assertTrue(test.isFinishing());

		ActivityController<TestResultActivity> resultScreen = Robolectric.buildActivity(TestResultActivity.class, shadowOf(test).getNextStartedActivity()).setup();
		// The result screen is recreated before it is read, so its figures must survive
		// recreation.
		resultScreen.recreate();
		TestResultActivity result = resultScreen.get();
		int wrong = questions.size() - expectedCorrect;
		String shown = AppTestBase.visibleTexts(result.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("Correct: " + expectedCorrect + "\nWrong: " + wrong));
		assertTrue(shown, shown.contains(expectedCorrect >= TestConstants.passingScore ? "Passed" : "Not passed"));
		// each question's attempt is written once, and the mock result saved once for the statistics
		assertEquals(questions.size(), count("SELECT COUNT(*) FROM Questions WHERE N_Intentos = 1"));
		assertEquals(expectedCorrect, count("SELECT COUNT(*) FROM Questions WHERE N_Aciertos = 1"));
		// For permit B, Puntos must hold the number of wrong answers.
		assertEquals(wrong, count("SELECT Puntos FROM StatsTestRandom WHERE Permiso = 'B'"));
		assertEquals(1, count("SELECT COUNT(*) FROM StatsTestRandom"));

		clickText(result.getWindow().getDecorView(), "Review the test");
		TestActivity review = follow(result, TestActivity.class);
		// Reviewing reopens TestActivity with mode 0 and reviewMode set.
		assertEquals(0, review.mode);
		assertTrue(review.reviewMode);
		// The review gets the same questions, compared with equals.
		assertEquals(questions, review.questions);
		screenshot(review, "review");
		// the question's record now holds this test's answer
		review.findViewById(R.id.bt_info).performClick();
		String record = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The record must show one attempt, with 1 or 0 correct depending on the first question's
		// correct flag.
		assertTrue(record, record.startsWith("Answered: 1 times\nCorrect: " + (questions.get(0).correct ? 1 : 0)));
		review.findViewById(R.id.bt_explain).performClick();
		assertEquals(questions.get(0).explanation, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void practiceShowsOnlyTheChosenCategory()
	{
		startHome();
		home.findViewById(R.id.Bt_Practice).performClick();
		CategoriesActivity categories = follow(home, CategoriesActivity.class);
		ListView list = (ListView) ((android.view.ViewGroup) categories.findViewById(android.R.id.content)).getChildAt(0);
		// The practice list shows four categories, and the row at position 1 is clicked.
		assertEquals(4, list.getCount());
		list.performItemClick(null, 1, 1);
		TestActivity test = follow(categories, TestActivity.class);
		assertEquals(2, test.mode);
		// The chosen category yields 13 questions, each with categoryId 2.
		assertEquals(13, test.questions.size());
		for(Question q : test.questions) assertEquals(2, q.categoryId);
		// Practice tests show no timer.
		assertFalse(test.findViewById(R.id.TestTime).isShown());
	}
}
