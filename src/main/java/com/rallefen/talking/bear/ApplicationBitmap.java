/*
 * Keeps one bitmap for the whole process, by reference and not as a copy. One screen sets it and a
 * later screen reads back the same object.
 */
package com.rallefen.talking.bear;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The app's Application. It hands the picture from PopActivity on to PuzzleActivity.
 */
public class ApplicationBitmap extends Application 
{
	private Bitmap bitmap;
	private String bitmapPath;
	
	public Bitmap getBitmap()
	{
		return this.bitmap;
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
	
	public void setBitmapPath(String bitmapPath)
	{
		this.bitmapPath = bitmapPath;
	}
}
