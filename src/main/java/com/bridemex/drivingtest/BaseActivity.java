/*
 * Base activity for the app's screens. It tracks the latest created, started or resumed instance
 * in a static field, merges launch extras with saved state into one bundle, and records whether it
 * is starting fresh or has been destroyed. Touch input is blocked whenever it launches another
 * activity and unblocked on its next resume. Its menu inflater attaches click listeners to action
 * views.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Reassigned in onCreate, onStart and onResume, so it names whichever instance went through
     * one of those last. It is not cleared on destroy.
     */
    static BaseActivity currentActivity;
	private Bundle intentExtras;
	private boolean isFreshStart;
	private boolean isDestroyedFlag;
	private MenuInflaterWrapper menuInflaterWrapper;
	
	public static BaseActivity getCurrent()
	{
		return currentActivity;
	}

	public void lockScreenInput()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Posted to the UI thread so it may be called from any thread. While the flag is
				// set, the window ignores all touches.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		});
	}
	public void unlockScreenInput()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		});
	}
	public Bundle getIntentExtras()
	{
		return intentExtras;
	}
    public boolean isDestroyedCompat()
    {
    	return isDestroyedFlag;
    }
    public boolean isFreshStart()
    {
    	return isFreshStart;
    }
	// Wraps the default inflater so that menu action views forward their clicks
	@Override
	public MenuInflater getMenuInflater()
	{
		if(menuInflaterWrapper == null)
		{
			menuInflaterWrapper = new MenuInflaterWrapper(this, super.getMenuInflater());
		}
		return menuInflaterWrapper;
	}	
	@Override
	protected void onCreate(Bundle savedInstance)
	{
		currentActivity = this;
		isDestroyedFlag = false;
		super.onCreate(savedInstance);

		intentExtras = new Bundle();
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			intentExtras.putAll(getIntent().getExtras());
		}
		// Saved-state entries are added after the intent extras, so a key present in both takes
		// the saved value.
		if(savedInstance != null)
		{
			intentExtras.putAll(savedInstance);
		}

		// True only for a first creation; a recreation passes a saved bundle.
		isFreshStart = savedInstance == null;
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Set after super.onDestroy, so code running inside the superclass call still sees false.
		isDestroyedFlag = true;
	}
    @Override
    protected void onResume()
	{
    	currentActivity = this;
		super.onResume();
		// Runs on every resume, including the first, whether or not input was locked.
		unlockScreenInput();
    }
    @Override
    protected void onStart()
	{
    	currentActivity = this;
		super.onStart();
    }
    // Touch input is blocked while another screen is launched and re-enabled in onResume
    @Override
    public void startActivity(Intent intent)
    {
    	lockScreenInput();
    	super.startActivity(intent);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
    	lockScreenInput();
    	super.startActivityForResult(intent, requestCode);
    }
    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
    														throws IntentSender.SendIntentException
    {
    	lockScreenInput();
    	super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }
    // Routes clicks on menu items' action views to onOptionsItemSelected
	static class MenuInflaterWrapper extends MenuInflater
    {
		private MenuInflater inflater;
		private Activity activity;

		MenuInflaterWrapper(Activity context, MenuInflater inflater) 
		{
			super(context);
			this.activity = context;
			this.inflater = inflater;
		}

		@Override
		public void inflate(int menuRes, final Menu root)
		{
			// Only top-level items are walked, so items inside submenus keep their default
			// handling.
			inflater.inflate(menuRes, root);
			for(int i=0; i<root.size(); i++)
			{
				final MenuItem item = root.getItem(i);
				View actionView = item.getActionView();
				if(actionView != null)
				{
					// Replacing the action view's listener makes a tap on a custom action view
					// behave like a normal menu item tap, dispatched through the activity's
					// onOptionsItemSelected.
					actionView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							activity.onOptionsItemSelected(item);
						}
					});
				}
			}
		}
    }
 }
