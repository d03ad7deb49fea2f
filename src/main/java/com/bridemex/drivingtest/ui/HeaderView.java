package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.Question;

/**
 * A question's statement as a list row: style 0 is a plain row of a list of questions, other
 * styles the bold heading of the question being answered.
 */
public class HeaderView extends TextView
{
	public HeaderView(Context context)
	{
		super(context);
		// 12 dp in pixels for this display, truncated by the cast: at a density of 2.0 that gives
		// 24 px.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
	}

	public void setQuestion(Question question, int style)
	{
		setText(question.statement);
		// Only style 0 is plain; any other value, not just 1, gives the bold heading.
		setTypeface(null, style == 0 ? Typeface.NORMAL : Typeface.BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, style == 0 ? 16 : 18);
	}
}
