/*
 * Passes every touch on its view to the static detector from GestureHandler.createTouchListener,
 * which must have run before the first touch arrives.
 */
package com.rallefen.talking.bear.main;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class GestureTouchListener implements OnTouchListener
{
	public boolean onTouch(View v, MotionEvent event)
	{
		return GestureHandler.detector.onTouchEvent(event);
	}
}
