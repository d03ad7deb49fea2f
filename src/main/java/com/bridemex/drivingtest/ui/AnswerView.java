/*
 * A TextView row that bind redraws from one Answer. It shows a filled or empty circle before the
 * text and a background colour chosen from the answer's state and from whether review mode is on.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.Answer;

/**
 * One answer row: marked when selected; in review the correct answer is green and a wrong
 * selection red.
 */
public class AnswerView extends TextView
{
	static final int SELECTED_COLOR = 0xFFBBDEFB;
	static final int CORRECT_COLOR = 0xFFA5D6A7;
	static final int WRONG_COLOR = 0xFFEF9A9A;

	public AnswerView(Context context)
	{
		super(context);
		// Converts 12 dp of padding to pixels, e.g. 24 px at a density of 2.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		setTextColor(Color.BLACK);
	}

	public void bind(Answer answer, boolean reviewMode)
	{
		setText((answer.isSelected ? "\u25C9 " : "\u25CB ") + answer.text);
		setSelected(answer.isSelected);
		int color = Color.TRANSPARENT;
		// The order of the checks decides overlaps: in review a selected correct answer stays
		// green, not red, and an unselected wrong answer stays transparent. Outside review only
		// the selection colour applies.
		if(reviewMode && answer.isCorrect)
			color = CORRECT_COLOR;
		else if(reviewMode && answer.isSelected)
			color = WRONG_COLOR;
		else if(answer.isSelected)
			color = SELECTED_COLOR;
		setBackgroundColor(color);
	}
}
