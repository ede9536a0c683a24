/*
 * Positive-button handler for the exit dialog: it dismisses the dialog, then ends the whole
 * process with System.exit(0).
 */
package com.rallefen.talking.bear.main;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	ExitClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		System.exit(0);
	}
}
