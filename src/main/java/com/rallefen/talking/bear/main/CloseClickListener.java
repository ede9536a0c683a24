/*
 * Click handler for the rate dialog's close button; each click only dismisses that dialog.
 */
package com.rallefen.talking.bear.main;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener 
{
	final RateDialog dialog;
	
	CloseClickListener(RateDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		this.dialog.dismiss();
	}
}
