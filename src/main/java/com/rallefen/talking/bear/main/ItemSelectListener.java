/*
 * Keeps DialogActivity.selectedIndex in step with the grid's current selection; when the selection
 * is cleared, the last index stays as it was.
 */
package com.rallefen.talking.bear.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

	class ItemSelectListener implements OnItemSelectedListener {

		final DialogActivity dialog;

		ItemSelectListener(DialogActivity context) {
			this.dialog = context;
		}

		public void onItemSelected(AdapterView av, View v, int pos, long id) {
			dialog.selectedIndex = pos;
		}

		public void onNothingSelected(AdapterView arg0) {

		}
	};
