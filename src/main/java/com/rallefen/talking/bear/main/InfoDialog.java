/*
 * Shows an info dialog, inflated from the info layout in onCreate, with its button wired to an
 * InfoDismissListener that closes it.
 */
package com.rallefen.talking.bear.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.laauggh.talking.bear.R;

public class InfoDialog extends AlertDialog 
{
	View view;
    Button infoButton;
    
	protected InfoDialog(Context context) 
	{
		super(context);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so the root layout parameters in the XML are not applied.
		this.view = this.getLayoutInflater().inflate(R.layout.info, null);
		this.setContentView(this.view);
		this.infoButton = (Button)this.findViewById(R.id.infoBtn);	
		this.infoButton.setOnClickListener(new InfoDismissListener(this));
	}
}
