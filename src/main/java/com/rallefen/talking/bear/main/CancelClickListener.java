/*
 * Negative-button handler for the exit dialog built in MainActivity; dismissing the dialog is its
 * only effect, so the app keeps running.
 */
package com.rallefen.talking.bear.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	CancelClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
