/*
 * Lists the current permit's categories, loaded fresh from QuizRepository. A tap fills a new
 * question list for that category, puts it in AppUtils.testQuestions and starts TestActivity in
 * practice mode 2.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.StatEntry;
import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

/**
 * Practice: the current permit's categories with their question counts; choosing one practises
 * its questions.
 */
public class CategoriesActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	ArrayList<StatEntry> categories;

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setTitle(R.string.practice);
		categories = QuizRepository.loadCategories(AppUtils.currentPermit);
		ArrayList<String> rows = new ArrayList<>();
		// Rows are built in the order of categories, so a list position in onItemClick indexes the
		// same category.
		for(StatEntry cat : categories)
		{
			rows.add(getString(R.string.category_row_fmt, cat.name, cat.total));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SoundPlayer.play(R.raw.click, this);
		// A new list on each tap, so a list that an earlier screen still holds is not changed.
		ArrayList<Question> questions = new ArrayList<>();
		QuizRepository.loadQuestionsByCategory(categories.get(position), 0, questions);
		// The questions travel through this shared field; the intent carries only the mode, the
		// start index and the search flag.
		AppUtils.testQuestions = questions;
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("Mode", 2);
		intent.putExtra("Question", 0);
		intent.putExtra("ReviewFromSearch", false);
		startActivity(intent);
	}
}
