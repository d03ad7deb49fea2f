/*
 * Shows the asset image named by the "Image_Zoom" extra, decoded by QuizRepository.loadImage, as
 * the whole content view; any tap on it finishes the activity.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridemex.drivingtest.quiz.QuizRepository;

/**
 * Shows a question's image full size; a tap closes it.
 */
public class ImageZoomActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		ImageView image = new ImageView(this);
		// A shared-element transition matches views by this name.
		image.setTransitionName("image");
		image.setImageBitmap(QuizRepository.loadImage(getIntentExtras().getString("Image_Zoom")));
		image.setOnClickListener(this);
		setContentView(image);
	}

	@Override
	public void onClick(View v)
	{
		finish();
	}
}
