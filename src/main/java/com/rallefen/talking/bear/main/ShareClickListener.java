/*
 * Passes the rate dialog's shareText, with the dialog's activity, to Browser.sendString, which
 * offers it through a chooser, then closes the dialog.
 */
package com.rallefen.talking.bear.main;

import android.provider.Browser;
import android.view.View;
import android.view.View.OnClickListener;

class ShareClickListener implements OnClickListener 
{
	final RateDialog dialog;
	
	ShareClickListener(RateDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Sends the text the way the more-apps screen's Share does. A failed launch is swallowed, and
	 * the dialog still dismisses.
	 */
	public void onClick(View v) 
	{
		try 
		{
			Browser.sendString(this.dialog.activity, this.dialog.shareText);
		} 
		catch (Exception e) 
		{
		}
		 
		this.dialog.dismiss();
	}
}
