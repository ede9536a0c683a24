/*
 * Click handler for the info dialog's button; each click dismisses the dialog given to its
 * constructor.
 */
package com.rallefen.talking.bear.main;

import android.view.View;
import android.view.View.OnClickListener;

class InfoDismissListener implements OnClickListener 
{
	final InfoDialog dialog;
	
	InfoDismissListener(InfoDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		this.dialog.dismiss();
	}
}
