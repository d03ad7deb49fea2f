/*
 * Loads the current permit's test summary, plots each saved test's score on a GraphView and writes
 * the totals under it. StatsFragment goes in a container that takes the remaining height.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.TestStat;
import com.bridemex.drivingtest.quiz.TestSummary;
import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

/**
 * Statistics: the graph of the saved mock tests with their pass summary, and the per-category
 * progress of StatsFragment.
 */
public class StatsActivity extends BaseActivity
{
	GraphView graph;
	TextView summaryText;

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setTitle(R.string.statistics);
		TestSummary summary = QuizRepository.loadTestStats(AppUtils.currentPermit);
		ArrayList<GraphPoint> points = new ArrayList<>();
		for(TestStat stat : summary.stats) points.add(new GraphPoint(stat.score));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		graph = new GraphView(this, points, getString(R.string.graph_y_name), 0, false);
		graph.setBackgroundColor(0xFF37474F);
		// Converts 240 dp to pixels for this screen, e.g. 720 px at a density of 3.
		int graphHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
		root.addView(graph, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, graphHeight));
		summaryText = new TextView(this);
		// The pass percentage is rounded to a whole number, so 66.6 shows as 67.
		summaryText.setText(getString(R.string.tests_summary_fmt, summary.total, summary.passed, Math.round(summary.percent)));
		root.addView(summaryText);
		FrameLayout fragmentContainer = new FrameLayout(this);
		fragmentContainer.setId(R.id.statsFragment);
		// Height 0 with weight 1 makes the container fill whatever space the graph and the summary
		// text leave.
		root.addView(fragmentContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// On recreation the fragment manager restores the fragment it already holds, so adding it
		// again would put a second copy in the container. commitNow adds it before onCreate
		// returns.
		if(savedInstance == null)
		{
			getSupportFragmentManager().beginTransaction().add(fragmentContainer.getId(), new StatsFragment()).commitNow();
		}
	}
}
