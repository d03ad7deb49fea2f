/*
 * On a fresh start computes the result of the questions in AppUtils.testQuestions and, for a mock
 * test (mode 1), saves it for the permit. On recreation it rebuilds the counts from the values
 * onSaveInstanceState stored, so a result is not saved twice.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.TestStats;
import com.bridemex.patentebfreemium.R;

/**
 * The result of a finished test: counted once, a mock test's result saved for the statistics,
 * and a review of the same questions offered.
 */
public class TestResultActivity extends BaseActivity implements View.OnClickListener
{
	TestStats stats = new TestStats();

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setTitle(R.string.test_result_title);
		Bundle extras = getIntentExtras();
		if(isFreshStart())
		{
			stats = QuizRepository.getStats(AppUtils.testQuestions);
			// Any mode other than 1 shows its result without saving it.
			if(extras.getInt("Mode") == 1)
			{
				QuizRepository.saveStats(AppUtils.currentPermit, stats);
			}
		}
		else
		{
			// These are the keys onSaveInstanceState writes; this branch reads them back instead
			// of recounting.
			stats.correct = extras.getInt("correct");
			stats.wrong = extras.getInt("wrong");
			stats.passed = extras.getBoolean("passed");
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setTextSize(20);
		text.setText(getString(R.string.result_fmt, stats.correct, stats.wrong) + "\n"
				+ getString(stats.passed ? R.string.test_passed : R.string.test_failed));
		root.addView(text);
		Button review = new Button(this);
		review.setText(R.string.review_test);
		review.setOnClickListener(this);
		root.addView(review);
		setContentView(root);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putInt("correct", stats.correct);
		outState.putInt("wrong", stats.wrong);
		outState.putBoolean("passed", stats.passed);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v)
	{
		SoundPlayer.play(R.raw.click, this);
		// Review reopens TestActivity in mode 0 at the first question, over the same
		// AppUtils.testQuestions list.
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("Mode", 0);
		intent.putExtra("Question", 0);
		intent.putExtra("ReviewFromSearch", false);
		startActivity(intent);
	}
}
