/*
 * Drives DialogActivity under Robolectric. It reads the first grid entry's title, taps that entry
 * with and without activity resolution checks, then presses share and close. Each step reads the
 * next intent the shadow recorded, so the order of the steps matters.
 */
package com.rallefen.talking.bear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.laauggh.talking.bear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest
{
	@Test
	public void showsKoalaOpensItsMarketPageSharesAndCloses()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
		DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.app_library);
		// Builds the first entry's view straight from the adapter rather than from the grid's
		// children.
		View koala = grid.getAdapter().getView(0, null, grid);
		assertEquals(" Koala", ((TextView) koala.findViewById(R.id.grid_title)).getText().toString());

		// With no app store, tapping Koala opens nothing and the screen stays.
		shadowOf(activity.getApplication()).checkActivities(true);
		grid.performItemClick(koala, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// With the check off, the market intent is recorded, so its data URI can be read.
		shadowOf(activity.getApplication()).checkActivities(false);
		grid.performItemClick(koala, 0, 0);
		assertEquals("market://details?id=com.rallefen.talking.koala", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.share).performClick();
		// Share starts a chooser. The send intent itself is in its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("repeats everything you say"));

		activity.findViewById(R.id.close).performClick();
		// Close finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
