/*
 * Gives the app's screens one DisplayMetrics object they share and a switch that removes the title
 * bar and makes the window full screen.
 */
package com.rallefen.talking.bear;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's screens. The DisplayMetrics object is the activity's own, so callers can fill
 * it in place and hand the same object on.
 */
public class CandroidActivity extends Activity 
{
	/**
	 * Starts empty, so its sizes read zero until a caller fills it.
	 */
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	
	public DisplayMetrics getDisplayMetrics()
	{
		return this.displayMetrics;
	}
	
	/**
	 * Must be called before setContentView, since the title can only be dropped before then.
	 */
	public void setFullScreen(boolean fullScreen)
	{
		// With false the window is left as it is. With true, the same flag is given as value and
		// mask, so only FLAG_FULLSCREEN changes.
		if (fullScreen)
		{
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
