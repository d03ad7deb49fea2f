/*
 * Builds a search field above a question list in code. The keyboard action runs a query for the
 * current permit in the preferred order and shows the hits through QuestionAdapter. A tap opens
 * TestActivity in review mode 0 at the tapped hit.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

/**
 * Searches the current permit's questions for a text and opens a hit in review.
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener
{
	EditText searchText;
	QuestionAdapter adapter;
	ArrayList<Question> results = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setTitle(R.string.search);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		searchText = new EditText(this);
		searchText.setHint(R.string.search_hint);
		searchText.setSingleLine(true);
		// Shows a search key on the soft keyboard; the single-line field sends it as an editor
		// action instead of adding a newline.
		searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchText.setOnEditorActionListener(this);
		root.addView(searchText);
		ListView list = new ListView(this);
		adapter = new QuestionAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		root.addView(list);
		setContentView(root);
	}

	public void search(String text)
	{
		// A new list rather than clearing the old one, so a list already handed on through
		// AppUtils.testQuestions stays as it was.
		results = new ArrayList<>();
		QuizRepository.queryQuestions(AppUtils.currentPermit, null, text, 0, AppPreferences.getInstance(this).getOrderBy(), results, 0);
		adapter.setQuestions(results);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		search(v.getText().toString());
		// Every editor action, whatever its id, runs the search and is reported as handled.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppUtils.testQuestions = results;
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("Mode", 0);
		// results is the same list the adapter shows, so the tapped position is also the
		// question's index in it.
		intent.putExtra("Question", position);
		intent.putExtra("ReviewFromSearch", true);
		startActivity(intent);
	}
}
