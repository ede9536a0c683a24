package com.rallefen.talking.bear.main;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.laauggh.talking.bear.R;

class ShareClickListener implements OnClickListener 
{
	final RateDialog dialog;
	
	ShareClickListener(RateDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		// A failed launch is swallowed, and the dialog still dismisses.
		try 
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, this.dialog.shareText);
			this.dialog.activity.startActivity(Intent.createChooser(intent, this.dialog.activity.getString(R.string.share)));
		} 
		catch (Exception e) 
		{
		}
		 
		this.dialog.dismiss();
	}
}
