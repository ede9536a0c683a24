/*
 * Passes a picture from PopActivity through its saveto button into PuzzleActivity. It then solves
 * the puzzle by reading order and swapping, and checks that every cell shows its own tile and that
 * the done toast appears.
 */
package com.rallefen.talking.bear.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.laauggh.talking.bear.R;
import com.rallefen.talking.bear.ApplicationBitmap;
import com.rallefen.talking.bear.main.PopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest
{
	@Test
	public void puzzleButtonCutsThePictureAndTilesPutInOrderSolveIt()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopActivity.class).putExtra("bmpValue", "pictures/honey.png");
		PopActivity pop = Robolectric.buildActivity(PopActivity.class, intent).setup().get();
		pop.findViewById(R.id.saveto).performClick();
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) pop.findViewById(R.id.image)).getDrawable();
		// assertSame proves the shared bitmap is the very object on screen, not a copy.
		assertSame(shown.getBitmap(), ((ApplicationBitmap) RuntimeEnvironment.getApplication()).getBitmap());

		// The saveto button started PuzzleActivity, and its intent is passed on unchanged.
		Intent next = shadowOf(pop).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());
		PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, next).setup().get();
		for (int cell = 0; cell < puzzle.cells.length; cell++)
		{
			// Cells already right are skipped, so only the swaps that are needed happen.
			if (puzzle.order.get(cell) == cell)
				continue;
			// No toast may appear before the last needed swap.
			assertNull(ShadowToast.getLatestToast());
			puzzle.cells[cell].performClick();
			// Swaps tile cell into place from wherever it is. Both indexes are at least cell, so
			// earlier cells stay solved. With order 2,0,1, the first swap gives 0,2,1 and the
			// second gives 0,1,2, which shows the toast.
			puzzle.cells[puzzle.order.indexOf(cell)].performClick();
		}
		for (int cell = 0; cell < puzzle.cells.length; cell++)
			assertSame(puzzle.tiles[cell], ((BitmapDrawable) puzzle.cells[cell].getDrawable()).getBitmap());
		assertEquals(puzzle.getString(R.string.puzzle_done), ShadowToast.getTextOfLatestToast());
	}
}
