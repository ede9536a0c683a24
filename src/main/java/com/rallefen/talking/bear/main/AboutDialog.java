/*
 * Shows an about dialog, built from the about layout when the dialog is created, whose button
 * dismisses it through an AboutDismissListener that holds a reference back to this dialog.
 */
package com.rallefen.talking.bear.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.laauggh.talking.bear.R;

public class AboutDialog extends AlertDialog 
{
	View view;
    Button aboutButton;
    MainActivity activity;
    
	protected AboutDialog(Context context, int layoutResId) 
	{
		super(context);
		
		// The cast requires the context to be a MainActivity; any other context throws
		// ClassCastException at construction.
		this.activity = (MainActivity)context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.view = this.getLayoutInflater().inflate(R.layout.about, null);
		this.setContentView(this.view);
		this.aboutButton = (Button)this.findViewById(R.id.aboutBtn);	
		this.aboutButton.setOnClickListener(new AboutDismissListener(this));
	}
}
