/*
 * Builds a banner ad view, adds it to the activity's ad container and requests an ad; any
 * exception along the way is printed and the screen carries on without an ad.
 */
package com.rallefen.talking.bear.main;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.laauggh.talking.bear.R;

public class AdHelper 
{
	public static void showBannerAd(Activity activity)
	{
		try 
		{
			AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    adView.setBackgroundColor(Color.TRANSPARENT);
		    // The activity's content view must already hold the AdsView LinearLayout, so this has
		    // to run after setContentView.
		    LinearLayout adViewLayout = (LinearLayout) activity.findViewById(R.id.AdsView);
		    adViewLayout.addView(adView);
		    adView.loadAd(new AdRequest());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
