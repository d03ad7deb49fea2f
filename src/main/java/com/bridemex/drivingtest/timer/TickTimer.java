package com.bridemex.drivingtest.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down to a time in the future: onTick once per elapsed interval, the first one interval
 * after start, and onFinish when the time is over.
 */
public abstract class TickTimer
{
	private final long millisInFuture;
	private final long intervalMillis;
	/**
	 * Bound to the main looper, so onTick and onFinish run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long startTime;
	private int ticks;

	private final Runnable tick = new Runnable()
	{
		@Override
		public void run()
		{
			ticks++;
			// Derived from the tick count rather than the clock. For example, with 60000 ms and a
			// 1000 ms interval, tick 1 reports 59000.
			long remaining = millisInFuture - ticks * intervalMillis;
			if(remaining <= 0)
			{
				onFinish();
				return;
			}
			onTick(remaining);
			// Times are absolute from start, so delays never add up. Capping at millisInFuture
			// makes a partial last interval end on time: for 2500/1000, ticks land at 1000, 2000
			// and 2500.
			handler.postAtTime(this, startTime + Math.min((ticks + 1) * intervalMillis, millisInFuture));
		}
	};

	public TickTimer(long millisInFuture, long intervalMillis)
	{
		this.millisInFuture = millisInFuture;
		this.intervalMillis = intervalMillis;
	}

	public abstract void onTick(long remaining);

	public abstract void onFinish();

	public void start()
	{
		// Restarting drops a pending tick and counts again from zero.
		handler.removeCallbacks(tick);
		ticks = 0;
		startTime = SystemClock.uptimeMillis();
		handler.postAtTime(tick, startTime + Math.min(intervalMillis, millisInFuture));
	}

	public void cancel()
	{
		handler.removeCallbacks(tick);
	}
}
