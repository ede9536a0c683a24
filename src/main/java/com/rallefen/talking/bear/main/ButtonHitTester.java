/*
 * Converts a touch position in screen pixels to a 320 by 480 grid and tests it against four fixed,
 * non-overlapping rectangles.
 */
package com.rallefen.talking.bear.main;

import android.util.DisplayMetrics;

import com.rallefen.talking.bear.ScreenBase;

public class ButtonHitTester extends ScreenBase
{
	private DisplayMetrics metrics;
	
	public ButtonHitTester(DisplayMetrics metrics)
	{
		this.metrics = metrics;
	}
	
	// Maps a touch point to a 320x480 reference layout and returns the hit area (0 = none)
	public int hitButton(int x, int y) 
	{

		// Example: on a 640x960 screen a touch at (300, 400) scales to (150, 200), which lies
		// inside the first rectangle and yields 1.
		float actX = (320f / this.metrics.widthPixels) * x;
		float actY = (480f / this.metrics.heightPixels) * y;
		
        if (actX > 98 && actY > 108 && actX < 227 && actY < 207)
        		return 1;

        if (actX > 97 && actY > 214 && actX < 225 && actY < 322)
        		return 2;
        
        // The lower-left rectangle returns 4 and the lower-right returns 3; all bounds are strict,
        // so a point exactly on an edge misses.
        if (actX > 68 && actY > 330 && actX < 162 && actY < 396)
    		return 4;
        
        if (actX > 167 && actY > 330 && actX < 252 && actY < 396)
    		return 3;
	
        return 0;
	}
}
