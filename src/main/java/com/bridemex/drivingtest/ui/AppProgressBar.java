package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal 0..100 progress bar of a statistics row.
 */
public class AppProgressBar extends ProgressBar
{
	public AppProgressBar(Context context, AttributeSet attrs)
	{
		// The horizontal style must be passed as the default style; without it the bar draws as a
		// spinner.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
