/*
 * Stand-in for the banner view of the Google Mobile Ads SDK: the ad service is not rebuilt here.
 * A plain, empty View that loads and shows no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	// Shows no ad, so it takes no room.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(0, 0);
	}

	/**
	 * Does nothing, unlike the SDK, which fetches an ad.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
