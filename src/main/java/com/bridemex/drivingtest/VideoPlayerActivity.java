/*
 * Full-screen player for one bundled video, named by the "VideoName" key. Playback waits for the
 * surface: surfaceCreated opens the asset, prepares the player synchronously, fits the video
 * inside the root view and starts it. A tap anywhere or the end of the video closes the screen.
 * Destroying the surface resets the player, and onDestroy releases it.
 */
package com.bridemex.drivingtest;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.patentebfreemium.R;

import java.io.IOException;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback
{
	SurfaceView videoView;
	View rootView;
	String videoName;
	MediaPlayer mediaPlayer;

	void scaleVideoToView()
	{
		if(videoView == null || mediaPlayer == null)
			return;

		// Fits the video inside the root view while keeping its aspect ratio. A 640x360 video in a
		// 1080x1920 view scales by min(1.6875, 5.33) to 1080x607.
		int W = rootView.getWidth();
		int H = rootView.getHeight();
		float vW = mediaPlayer.getVideoWidth();
		float vH = mediaPlayer.getVideoHeight();
		// A video size of zero makes these divisions infinite or NaN.
		float sw = W / vW;
		float sh = H / vH;
		float scale = Math.min(sw, sh);

		ViewGroup.LayoutParams params = videoView.getLayoutParams();
		
		params.width = (int) (vW * scale);
		params.height = (int) (vH * scale);
		videoView.setLayoutParams(params);  		
	}

	@Override
	public void onClick(View v)
	{
		SoundPlayer.play(R.raw.click, this);
		finish();
	}
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.video_player);
		
		// Saved state takes priority over the launch intent; onSaveInstanceState stores the same
		// key.
		if(bundle == null) bundle = getIntent().getExtras();
		videoName = bundle.getString("VideoName");

		videoView = findViewById(R.id.video_view);

		rootView = findViewById(R.id.root_view);
		rootView.setOnClickListener(this);
		
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}});

      SurfaceHolder holder = videoView.getHolder();
      holder.addCallback(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mediaPlayer.release();
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("VideoName", videoName);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mediaPlayer.setDisplay(holder);
		
		try {
			AssetFileDescriptor descriptor = getAssets().openFd(QuizRepository.videoPath(videoName));
			long start = descriptor.getStartOffset();
			long length = descriptor.getLength();
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start, length);
			descriptor.close();
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		scaleVideoToView();
		mediaPlayer.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Reset returns the player to its idle state, so a recreated surface can set the source
		// and prepare again.
		mediaPlayer.reset();
	}
}
