/*
 * Click handler for the about dialog's button; each click dismisses the dialog given to its
 * constructor.
 */
package com.rallefen.talking.bear.main;

import android.view.View;
import android.view.View.OnClickListener;

class AboutDismissListener implements OnClickListener 
{
	final AboutDialog dialog;
	
	AboutDismissListener(AboutDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		this.dialog.dismiss();
	}
}
