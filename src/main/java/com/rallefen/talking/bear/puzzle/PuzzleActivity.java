/*
 * Cuts the shared bitmap into SIZE*SIZE tiles, shows them shuffled in a grid of ImageViews, and
 * swaps tiles on pairs of taps. Every swap changes order first and then redraws the two cells from
 * it, so order and the screen stay in step. After each swap, order is checked, and a solved order
 * shows a toast.
 */
package com.rallefen.talking.bear.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.laauggh.talking.bear.R;
import com.rallefen.talking.bear.ApplicationBitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The picture from ApplicationBitmap cut into SIZE x SIZE shuffled tiles. A tap selects a tile and
 * a second tap swaps the two.
 */
public class PuzzleActivity extends Activity implements OnClickListener 
{
	static final int SIZE = 3;
	
	Bitmap[] tiles = new Bitmap[SIZE * SIZE];
	ImageView[] cells = new ImageView[SIZE * SIZE];
	// The tile that each cell shows. The picture is whole when cell i shows tile i.
	List<Integer> order = new ArrayList<Integer>();
	int selected = -1;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Bitmap bitmap = ((ApplicationBitmap)getApplicationContext()).getBitmap();
		// Integer division drops the remainder. A picture 100 pixels wide gives 33-pixel tiles,
		// and its last pixel column is never shown.
		int width = bitmap.getWidth() / SIZE;
		int height = bitmap.getHeight() / SIZE;
		
		GridLayout grid = new GridLayout(this);
		// Cells fill the grid row by row, so cell i sits where tile i was cut from.
		grid.setColumnCount(SIZE);
		for (int i = 0; i < tiles.length; i++)
		{
			// Tile i comes from column i % SIZE and row i / SIZE. Tile 5 is column 2, row 1,
			// starting at x = 2 * width.
			tiles[i] = Bitmap.createBitmap(bitmap, (i % SIZE) * width, (i / SIZE) * height, width, height);
			order.add(i);
			cells[i] = new ImageView(this);
			cells[i].setPadding(1, 1, 1, 1);
			cells[i].setOnClickListener(this);
			grid.addView(cells[i]);
		}
		// A shuffle may happen to leave every tile in place. No toast appears then, since the
		// check runs only after a swap.
		Collections.shuffle(order);
		for (int i = 0; i < cells.length; i++)
			cells[i].setImageBitmap(tiles[order.get(i)]);
		
		setContentView(grid);
	}
	
	public void onClick(View cell) 
	{
		// ImageView does not override equals, so this finds the tapped cell by identity.
		int index = Arrays.asList(cells).indexOf(cell);
		if (selected < 0)
		{
			selected = index;
			cell.setAlpha(0.5f);
			return;
		}
		
		// Tapping the selected cell again swaps it with itself, which only deselects it.
		cells[selected].setAlpha(1f);
		Collections.swap(order, selected, index);
		cells[selected].setImageBitmap(tiles[order.get(selected)]);
		cells[index].setImageBitmap(tiles[order.get(index)]);
		selected = -1;
		
		for (int i = 0; i < order.size(); i++)
			if (order.get(i) != i) return;
		Toast.makeText(this, R.string.puzzle_done, Toast.LENGTH_LONG).show();
	}
}
