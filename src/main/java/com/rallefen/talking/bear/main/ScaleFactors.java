/*
 * Global horizontal and vertical scale factors, set by MainActivity.onCreate; GestureHandler reads
 * scaleX for its fling thresholds, and both default to 1.
 */
package com.rallefen.talking.bear.main;

public class ScaleFactors 
{
	public static float scaleX = 1f;
	public static float scaleY = 1f;
}
