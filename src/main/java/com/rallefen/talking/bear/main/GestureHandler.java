/*
 * Turns touches on the game view into actions. Every touch-down is passed to
 * GameView.onTouchEvent. When swiping is enabled, a horizontal fling stops the current animations,
 * plays a left or right fling animation with its state code, stops recording and halts idle picks.
 * createTouchListener must run first, because it stores the static detector that
 * GestureTouchListener reads.
 */
package com.rallefen.talking.bear.main;

import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View.OnTouchListener;

public class GestureHandler extends SimpleOnGestureListener
{
	static GestureDetector detector = null;
	GameView gameView;
	MainActivity activity;
	
	public GestureHandler(GameView gameView, MainActivity activity)
	{
		this.gameView = gameView;
		this.activity = activity;
	}
	
	public static OnTouchListener createTouchListener(GameView gameView, MainActivity activity)
	{
		// Each call replaces the static detector, so only the latest game view and activity
		// receive gestures.
		detector = new GestureDetector(new GestureHandler(gameView, activity));
		return new GestureTouchListener();
	}
	
	public boolean onDown(MotionEvent e) 
	{
		this.gameView.onTouchEvent(e);
		// Returning true claims ACTION_DOWN, so the view keeps delivering the move and up events
		// the detector needs to recognise a fling.
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Any exception in this block is swallowed and the fling is reported as unhandled.
		try
		{
			if (!this.gameView.swipeEnabled) return false;
			
			// Example with scaleX = 2: a horizontal travel must exceed 200 px but stay within 500
			// px, at more than 100 px/s. A rightward fling plays flingRightAnimation with state 1;
			// a leftward one plays flingLeftAnimation with state 2.
			if (Math.abs(e1.getX() - e2.getX()) > 250 * ScaleFactors.scaleX) return false;
			
			if (e2.getX() - e1.getX() > 100 * ScaleFactors.scaleX && Math.abs(velocityX) > 100)
			{					
					Log.e("W","right to left");
					this.gameView.stopAnimations();
					this.gameView.flingRightAnimation.start();
					this.gameView.animationState = 1;
					this.activity.stopRecording();
					this.gameView.idleLoop.stopLoop();
					return true;
			}
			else if(e1.getX() - e2.getX() > 100 * ScaleFactors.scaleX && Math.abs(velocityX) > 100)
			{
					Log.e("W","left to right");
					this.gameView.stopAnimations();
					this.gameView.flingLeftAnimation.start();
					this.gameView.animationState = 2;
					this.activity.stopRecording();
					this.gameView.idleLoop.stopLoop();
					return true;
			}					
		} 
		catch (Exception e) 
		{
			
		}
		
		return false;
	}
}
