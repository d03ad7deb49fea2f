/*
 * Creates a new MediaPlayer on each call and releases it when playback completes, so overlapping
 * sounds each get their own player.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw sound unless the sound preference is off.
 */
public class SoundPlayer
{
	public static void play(int rawResId, Context context)
	{
		if(!AppPreferences.getInstance(context).isSoundEnabled()) return;
		MediaPlayer player = MediaPlayer.create(context, rawResId);
		// create returns null when the resource cannot be prepared, and the sound is then skipped.
		if(player == null) return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				mp.release();
			}
		});
		player.start();
	}
}
