package com.rallefen.talking.bear.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class DialogItemClickListener implements OnItemClickListener {

	final DialogActivity dialog;

	DialogItemClickListener(DialogActivity dialog) {
		this.dialog = dialog;
	}

	/**
	 * Records the position. Only position 0 opens a market page, and other positions do nothing.
	 * With no app store to open the page, nothing happens.
	 */
	public void onItemClick(AdapterView av, View v, int pos, long id) {
		dialog.selectedIndex = pos;
		if (pos < dialog.itemList.size()) {
			if (pos == 0) {
				// A fixed package id, not this app's own.
				final String appName = "com.rallefen.talking.koala";
				try {
					dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appName)));
				} catch (ActivityNotFoundException e) {
				}
			}
		}
	}
}
