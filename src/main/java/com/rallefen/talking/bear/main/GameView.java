/*
 * Builds every bear animation from its assets folder, starts the idle-loop thread and a repeating
 * tick, and turns presses into touch animations. The tick runs on the UI thread every FRAME_TIME
 * ms. It advances the running animations, passes each one that ends to ended(), and redraws.
 * Starting an animation hides older ones in onDraw without stopping them. A touch stops
 * everything, recording included, and its animation's end brings idle and recording back through
 * ended() and startIdle().
 */
package com.rallefen.talking.bear.main;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * The bear scene. It draws the current frame of the most recently started animation that runs
 * (with none running, the first idle frame), scaled to the view. A tick on the UI thread moves the
 * frames on and ends the animations that play once.
 */
public class GameView extends View 
{
	/**
	 * Milliseconds between ticks. A 10-frame animation therefore lasts about 1.5 s.
	 */
	static final int FRAME_TIME = 150;
	
	public BearAnimation idleAnimation;
	public BearAnimation occasionalIdleAnimation;
	public BearAnimation rareIdleAnimation;
	public BearAnimation restartAnimation;
	public BearAnimation flingLeftAnimation;
	public BearAnimation flingRightAnimation;
	public BearAnimation listenAnimation;
	public BearAnimation talkAnimation;
	// One for each of ButtonHitTester's areas 1 to 4.
	BearAnimation[] touchAnimations = new BearAnimation[4];
	/**
	 * The tick, onDraw and stopAnimations walk this list. An animation left out of it would never
	 * advance, be drawn or be stopped.
	 */
	private BearAnimation[] animations;
	
	/**
	 * A touch sets this to area + 2, so touches give 3 to 6.
	 */
	public int animationState = 0;
	public boolean swipeEnabled = true;
	public GameLoopThread idleLoop;
	
	private MainActivity activity;
	private DisplayMetrics metrics;
	private Rect bounds = new Rect();
	
	private Runnable tick = new Runnable() 
	{
		public void run() 
		{
			for (BearAnimation animation : animations)
			{
				// next() returns true only for an IDLE or ACTION animation that has just passed
				// its last frame. LOOP animations run until stopped.
				if (animation.running && animation.next())
					ended(animation);
			}
			invalidate();
			// The tick reposts itself, so the single post from the constructor keeps it going for
			// the view's life.
			postDelayed(this, FRAME_TIME);
		}
	};
	
	public GameView(MainActivity activity, DisplayMetrics metrics)
	{
		super(activity);
		this.activity = activity;
		this.metrics = metrics;
		
		AssetManager assets = activity.getAssets();
		this.idleAnimation = new BearAnimation(assets, "idle", BearAnimation.IDLE);
		this.occasionalIdleAnimation = new BearAnimation(assets, "occasional", BearAnimation.IDLE);
		this.rareIdleAnimation = new BearAnimation(assets, "rare", BearAnimation.IDLE);
		this.restartAnimation = new BearAnimation(assets, "restart", BearAnimation.ACTION);
		this.flingLeftAnimation = new BearAnimation(assets, "flingleft", BearAnimation.ACTION);
		this.flingRightAnimation = new BearAnimation(assets, "flingright", BearAnimation.ACTION);
		this.listenAnimation = new BearAnimation(assets, "listen", BearAnimation.LOOP);
		this.talkAnimation = new BearAnimation(assets, "talk", BearAnimation.LOOP);
		for (int i = 0; i < this.touchAnimations.length; i++)
			this.touchAnimations[i] = new BearAnimation(assets, "touch" + (i + 1), BearAnimation.ACTION);
		this.animations = new BearAnimation[] { this.idleAnimation, this.occasionalIdleAnimation, this.rareIdleAnimation,
				this.restartAnimation, this.flingLeftAnimation, this.flingRightAnimation, this.listenAnimation, this.talkAnimation,
				this.touchAnimations[0], this.touchAnimations[1], this.touchAnimations[2], this.touchAnimations[3] };
		
		// The idle loop must exist before startIdle, which writes its flags.
		this.idleLoop = new GameLoopThread(this);
		this.idleLoop.start();
		this.startIdle();
		this.post(this.tick);
	}
	
	/**
	 * An idle animation's end lets the idle loop pick the next one. A touch, fling or return
	 * animation's end allows swipes again and brings idle back.
	 */
	private void ended(BearAnimation animation)
	{
		if (animation.kind == BearAnimation.IDLE)
		{
			this.idleLoop.actionDone = false;
		}
		else
		{
			this.swipeEnabled = true;
			// This also restarts the recording that a touch stopped.
			this.startIdle();
		}
	}
	
	public void stopAnimations()
	{
		for (BearAnimation animation : this.animations)
			animation.stop();
	}
	
	/**
	 * Sets the idle loop going again and lets the bear listen.
	 */
	public void startIdle()
	{
		// These fields belong to the idle loop's thread but are written here, from the UI thread.
		this.idleLoop.running = true;
		this.idleLoop.actionDone = false;
		this.activity.startRecording();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		BearAnimation shown = null;
		for (BearAnimation animation : this.animations)
		{
			// Start numbers come from one atomic counter and are never equal, so the latest start
			// wins.
			if (animation.running && (shown == null || animation.startNumber > shown.startNumber))
				shown = animation;
		}
		// With nothing running, the view still shows the first idle frame rather than being blank.
		Bitmap frame = shown == null ? this.idleAnimation.frames[0] : shown.frames[shown.frame];
		this.bounds.set(0, 0, this.getWidth(), this.getHeight());
		// The null source rect stretches the whole frame to the view, so the frame's aspect ratio
		// follows the view's.
		canvas.drawBitmap(frame, null, this.bounds, null);
	}
	
	/**
	 * A press in one of ButtonHitTester's areas plays that area's animation. Only the press counts,
	 * since the rest of the gesture reaches this method too when the detector leaves it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
		
		// A hit tester is built per press from the metrics given at construction. A result of 0 or
		// below starts nothing.
		int area = new ButtonHitTester(this.metrics).hitButton((int)event.getX(), (int)event.getY());
		if (area > 0)
		{
			// All other animations are stopped first, so only the touch animation runs until it
			// ends. Recording stays off until then.
			this.stopAnimations();
			this.activity.stopRecording();
			this.idleLoop.stopLoop();
			this.touchAnimations[area - 1].start();
			// Area 1 gives state 3 and area 4 gives state 6.
			this.animationState = area + 2;
		}
		return true;
	}
}
