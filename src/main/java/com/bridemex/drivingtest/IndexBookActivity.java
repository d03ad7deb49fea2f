/*
 * Lists the index topics from QuizRepository by name. A tap opens the chosen topic's document in
 * VisorActivity, passing its name as the title and an asset URL.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.TopicNode;

import java.util.ArrayList;

/**
 * The index book: its topics, each opening its document in VisorActivity.
 */
public class IndexBookActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	ArrayList<TopicNode> topics;

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		topics = QuizRepository.loadIndexTopics();
		// A null result becomes an empty list, so the name loop and onItemClick need no null check
		// and the screen just shows no rows.
		if(topics == null) topics = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();
		for(TopicNode topic : topics) names.add(topic.name);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		TopicNode topic = topics.get(position);
		Intent intent = new Intent(this, VisorActivity.class);
		intent.putExtra("title", topic.name);
		intent.putExtra("url", "file:///android_asset/" + QuizRepository.docPath(topic.id));
		startActivity(intent);
	}
}
