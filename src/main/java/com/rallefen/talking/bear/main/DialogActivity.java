/*
 * Shows a grid that promotes another app, plus close and share buttons. onCreate binds a
 * SimpleAdapter to itemList, sizes the columns for three across from the screen width, then adds
 * the single Koala row. Both grid listeners write the position into selectedIndex, and a click on
 * position 0 opens a store page. Close finishes the activity, and share hands a recommendation
 * text with this app's store link to Browser.sendString.
 */
package com.rallefen.talking.bear.main;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Browser;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.laauggh.talking.bear.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogActivity extends Activity implements OnClickListener {

	/**
	 * Row maps shown by the adapter; DialogItemClickListener checks a clicked position against
	 * this list's size.
	 */
	ArrayList itemList;
	private GridView gridView;
	private SimpleAdapter adapter;
	private int screenWidth;
	private DisplayMetrics displayMetrics;
	/**
	 * Last grid position tapped or selected, written by DialogItemClickListener and
	 * ItemSelectListener.
	 */
	int selectedIndex = 0;

	ImageView closeButton;
	ImageView shareButton;
	

	HashMap rowData=new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialoglib);
		Log.e("TT","DialogActivity____onCreat");

		itemList = new ArrayList();
        closeButton=(ImageView)findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        
        shareButton=(ImageView)findViewById(R.id.share);
        shareButton.setOnClickListener(this);

		screenWidth = 0;
		gridView = (GridView) findViewById(R.id.app_library);
		gridView.setOnItemClickListener(new DialogItemClickListener(this));
	  	// Keyboard or trackball selection updates selectedIndex as well, not only taps.
	  	gridView.setOnItemSelectedListener(new ItemSelectListener(this)); 
		adapter = new SimpleAdapter(this, itemList, R.layout.grid_item,
				new String[] { "key_row_title", "image" }, new int[] {
						R.id.grid_title, R.id.gridItem_imgView });
		gridView.setAdapter(adapter);
		updateColumnWidth();
		addKoalaItem();

	}
	
	private void addKoalaItem(){
		// A fresh map for each call, so every added row is a separate object in itemList.
		rowData = new HashMap();
		// The keys must match the from array given to the SimpleAdapter, which binds key_row_title
		// to grid_title and image to gridItem_imgView.
		rowData.put("key_row_title", " Koala");
		rowData.put("image", R.drawable.a1);
		itemList.add(rowData);
	}

	@Override
	public void onClick(View btn) {
		switch (btn.getId()) {
		case R.id.close:

			finish();
		
			break;
		case R.id.share:
			// Any exception from sendString is swallowed, and the activity stays open.
			try {
				Browser.sendString(this,"The app of "+getString(R.string.app_name)+" is an application that repeats everything you say with a funny voice. You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id="+getApplication().getPackageName()+" ");

			} catch (Exception e) {
			}

			break;		
		default:
			break;
		}

	}

	private void updateColumnWidth() {
		displayMetrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		int COLUMNS = 3;
		// Example: a 1080-pixel-wide screen gives (1080 - 40) / 3 = 346 pixels per column; integer
		// division drops the remainder and 40 pixels are left outside the columns.
		gridView.setColumnWidth((screenWidth - 40) / COLUMNS); // calculate
																// column width
	}

}
