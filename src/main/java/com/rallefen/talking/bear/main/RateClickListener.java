/*
 * Handler for the rate button: it opens this app's store page through a market URI, then dismisses
 * the rate dialog whether or not the page opened.
 */
package com.rallefen.talking.bear.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class RateClickListener implements OnClickListener 
{
	final RateDialog dialog;
	
	RateClickListener(RateDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		// Started through the dialog's MainActivity; any exception, such as
		// ActivityNotFoundException when nothing handles market URIs, is swallowed.
		try 
		{
	        Uri uri = Uri.parse("market://details?id=" + this.dialog.getContext().getPackageName());
	        this.dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} 
		catch (Exception e) 
		{
		}
		 
		this.dialog.dismiss();
	}
}
