/*
 * Adapter that shows a list of Question objects as HeaderView rows, keeping its own list and count
 * instead of using ArrayAdapter's storage.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.ui.HeaderView;
import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

public class QuestionAdapter extends ArrayAdapter<Object>
{
	Context context;
	ArrayList<Question> questions = null;
	private int count;

	public QuestionAdapter(Activity activity)
	{
		super(activity, R.layout.row_question);
		this.context = activity;		
	}
	public void setQuestions(ArrayList<Question> questions)
	{
		this.questions = questions;
		// getCount reads this cached size, so the list must be replaced through this method for
		// changes to show; null means an empty list.
		this.count = questions != null ? questions.size() : 0;
		
		notifyDataSetChanged();
	}
	@Override
	public int getCount()
	{
		return count;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HeaderView view;
		
		if(convertView == null)
		{
			view = new HeaderView(context);
		}
		else
		{
			// Recycled rows are assumed to be HeaderViews made by this adapter.
			view = (HeaderView)convertView;
		}

		Question item = questions.get(position);
		view.setQuestion(item, 0);
		
		return view;
	}
}
