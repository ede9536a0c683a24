/*
 * Loads every asset in a folder as a frame and keeps the play state that GameView's tick and
 * onDraw read. Start numbers come from one shared counter, so across all animations the latest
 * start has the highest number. running, frame and startNumber are volatile because a thread other
 * than the UI thread may write them while the UI thread reads them.
 */
package com.rallefen.talking.bear.main;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One animation of the bear: the PNG frames of one assets folder, in name order, one frame time
 * for all. start() may be called from the idle loop's thread, and GameView's tick moves the frames
 * on.
 */
public class BearAnimation 
{
	// What happens after the last frame: IDLE and ACTION end (GameView picks what comes next), LOOP
	// starts over until stopped.
	static final int IDLE = 0;
	static final int ACTION = 1;
	static final int LOOP = 2;
	
	private static AtomicInteger starts = new AtomicInteger();
	
	Bitmap[] frames;
	int kind;
	volatile boolean running = false;
	volatile int frame = 0;
	// Counts the starts of all animations, so the most recently started one can be drawn.
	volatile int startNumber = 0;
	
	public BearAnimation(AssetManager assets, String folder, int kind)
	{
		try 
		{
			String[] names = assets.list(folder);
			// Names sort as strings, so a frame named 10 comes before one named 2 unless the names
			// are zero-padded.
			Arrays.sort(names);
			this.frames = new Bitmap[names.length];
			for (int i = 0; i < names.length; i++)
			{
				InputStream in = assets.open(folder + "/" + names[i]);
				this.frames[i] = BitmapFactory.decodeStream(in);
				in.close();
			}
		} 
		catch (IOException e) 
		{
			// One unreadable frame fails the whole animation rather than leaving a gap, and the
			// failure passes on to GameView's constructor.
			throw new IllegalStateException("No frames in assets/" + folder, e);
		}
		this.kind = kind;
	}
	
	public void start()
	{
		this.frame = 0;
		// The increment is atomic, so two starts on different threads never share a number.
		this.startNumber = starts.incrementAndGet();
		// running is written last. A thread that then reads it as true also sees frame 0 and the
		// new number.
		this.running = true;
	}
	
	public void stop()
	{
		this.running = false;
	}
	
	/**
	 * Moves on one frame. Returns true when an animation that plays once has just ended.
	 */
	boolean next()
	{
		// With 3 frames, frames 0 and 1 step on. At frame 2 the test fails and the animation
		// wraps.
		if (this.frame + 1 < this.frames.length)
		{
			this.frame++;
			return false;
		}
		// Reset before the kind check, so a looping animation goes on from frame 0 and a finished
		// one restarts from frame 0.
		this.frame = 0;
		if (this.kind == LOOP) return false;
		this.running = false;
		return true;
	}
}
