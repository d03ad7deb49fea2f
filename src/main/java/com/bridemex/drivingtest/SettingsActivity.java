/*
 * Builds a settings form in code from two spinners and two checkboxes, each starting at the value
 * AppPreferences returns now. Every change is written at once to the default shared preferences
 * under its pref_key_ key. A permit change also reloads the shared permit state through
 * AppUtils.setPermission.
 */
package com.bridemex.drivingtest;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.Permission;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

/**
 * Edits the preferences AppPreferences reads: the permit, auto-advance, sound and the order of
 * the questions.
 */
public class SettingsActivity extends BaseActivity
{
	SharedPreferences prefs;
	ArrayList<Permission> permits;
	Spinner permitSpinner;
	Spinner orderSpinner;
	CheckBox autoAdvanceBox;
	CheckBox soundBox;

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setTitle(R.string.settings);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		AppPreferences settings = AppPreferences.getInstance(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		permits = QuizRepository.loadPermits();
		ArrayList<String> names = new ArrayList<>();
		// Stays 0 when no permit id matches the saved one, so the first permit is shown.
		int selected = 0;
		for(int i = 0; i < permits.size(); i++)
		{
			names.add(permits.get(i).name);
			if(permits.get(i).id.equals(settings.getSelectPermission())) selected = i;
		}
		permitSpinner = addSpinner(root, R.string.pref_permission, names, selected);
		permitSpinner.setOnItemSelectedListener(new Selection()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Stores the permit's id, not its display name, then reloads
				// AppUtils.currentPermit and its categories so other screens see the new permit.
				String permit = permits.get(position).id;
				prefs.edit().putString("pref_key_select_permission", permit).apply();
				AppUtils.setPermission(permit);
			}
		});

		autoAdvanceBox = addCheckBox(root, R.string.pref_auto_advance, "pref_key_auto_advance", settings.isAutoAdvance());
		soundBox = addCheckBox(root, R.string.pref_sound, "pref_key_sound", settings.isSoundEnabled());

		ArrayList<String> orders = new ArrayList<>();
		orders.add(getString(R.string.order_weakest_first));
		orders.add(getString(R.string.order_random));
		// Any stored order other than 1 shows as the first entry, index 0.
		orderSpinner = addSpinner(root, R.string.pref_order_by, orders, settings.getOrderBy() == 1 ? 1 : 0);
		orderSpinner.setOnItemSelectedListener(new Selection()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The spinner position is stored as the order value: 0 for weakest first and 1 for
				// random, matching the order the entries were added.
				prefs.edit().putInt("pref_key_order_by", position).apply();
			}
		});
		setContentView(root);
	}

	private Spinner addSpinner(LinearLayout root, int label, ArrayList<String> items, int selected)
	{
		TextView title = new TextView(this);
		title.setText(label);
		root.addView(title);
		Spinner spinner = new Spinner(this);
		spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
		// Passing false sets the start position without animation.
		spinner.setSelection(selected, false);
		root.addView(spinner);
		return spinner;
	}

	/**
	 * key is final so the listener can capture it; each checkbox writes only its own preference.
	 */
	private CheckBox addCheckBox(LinearLayout root, int label, final String key, boolean checked)
	{
		CheckBox box = new CheckBox(this);
		box.setText(label);
		box.setChecked(checked);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Each toggle is saved right away with apply, which writes to disk in the
				// background.
				prefs.edit().putBoolean(key, isChecked).apply();
			}
		});
		root.addView(box);
		return box;
	}

	/**
	 * The empty onNothingSelected lets the anonymous listeners above implement only
	 * onItemSelected.
	 */
	abstract static class Selection implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	}
}
