/*
 * Stand-in for the Google Mobile Ads SDK's banner size: the ad service is not rebuilt here.
 */
package com.google.ads;

public class AdSize
{
	/**
	 * No width or height here, unlike the SDK, where BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
