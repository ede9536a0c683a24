/*
 * Shows the rate dialog from the rate layout, builds a recommendation text that ends with this
 * app's store link, and wires three buttons. Rate opens the store page, share goes to
 * ShareClickListener, and close dismisses the dialog.
 */
package com.rallefen.talking.bear.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.laauggh.talking.bear.R;

public class RateDialog extends AlertDialog 
{
	View view;
	Button rateButton;
	Button closeButton;
	Button shareButton;

	String shareText;
	TextView shareTextView;
	MainActivity activity;
	
	protected RateDialog(Context context) 
	{
		super(context);
		
		// The context must be a MainActivity; RateClickListener starts the store page through this
		// field.
		this.activity = (MainActivity)context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.view = this.getLayoutInflater().inflate(R.layout.rate, null);
		this.setContentView(this.view);
		
        //Init Share
		shareText="The app of "+this.activity.getString(R.string.app_name)+" is an application that repeats everything you say with a funny voice. You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id="+this.activity.getApplication().getPackageName()+" ";
		shareTextView = new TextView(this.activity);
        shareTextView.setText(shareText);
        
		// The buttons live in the inflated rate layout, so these lookups must come after
		// setContentView.
		this.rateButton = (Button)this.findViewById(R.id.rateBtn);	
		this.rateButton.setOnClickListener(new RateClickListener(this));
		
		this.shareButton = (Button)this.findViewById(R.id.shareBtn);	
		this.shareButton.setOnClickListener(new ShareClickListener(this));
		
		this.closeButton = (Button)this.findViewById(R.id.closeBtn);	
		this.closeButton.setOnClickListener(new CloseClickListener(this));
	}
}
