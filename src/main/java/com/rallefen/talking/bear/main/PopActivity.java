/*
 * Shows an asset picture blended onto a background image and offers four actions on the result.
 * The asset path arrives in the bmpValue extra; onCreate loads it and drawable/bg.jpg, blends them
 * with ImageBlender and displays the result. Share inserts the image into MediaStore and sends it
 * with a link text. Puzzle hands the bitmap and path to the application object and opens
 * PuzzleActivity. Close finishes the activity, and photo writes the image to a file and asks the
 * media scanner to index it.
 */
package com.rallefen.talking.bear.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.laauggh.talking.bear.R;
import com.rallefen.talking.bear.ApplicationBitmap;
import com.rallefen.talking.bear.image.ImageBlender;
import com.rallefen.talking.bear.puzzle.PuzzleActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PopActivity extends Activity implements OnClickListener {

	Bitmap pictureBitmap;
	Bitmap backgroundBitmap;
	
	ImageView shareButton;
	ImageView puzzleButton;
	ImageView closeButton;
	ImageView photoButton;
	String bitmapPath;
	ImageView imageView;
	
	ApplicationBitmap application;

	TextView linkText;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture);
		
		// Built in code and never placed in the layout; its styled text becomes the EXTRA_TEXT of
		// the share intent.
		linkText=new TextView(PopActivity.this);
		SpannableString spanStr=new SpannableString(getResources().getString(R.string.app_name)+"-"+"More Talking App for android.");
		// Both spans start at the fixed index 22 and run to the end. With an app name of length n
		// the tagline starts at n + 1, so which characters get linked depends on the length of the
		// name.
		spanStr.setSpan(new URLSpan("https://play.google.com/store/apps/details?id=com.example.moreapps"),22,spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加入超链接
		spanStr.setSpan(new StyleSpan(Typeface.ITALIC),22,spanStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		linkText.setText(spanStr);
		linkText.setMovementMethod(LinkMovementMethod.getInstance());

		Intent intent = getIntent();
		bitmapPath = intent.getStringExtra("bmpValue");

		// getImageFromAssetsFile returns null on failure, so a missing asset reaches blend as
		// null.
		pictureBitmap = getImageFromAssetsFile(bitmapPath);
		backgroundBitmap = getImageFromAssetsFile("drawable/bg.jpg");
	
		  ImageBlender blender = new ImageBlender(this);
		  // The blended bitmap replaces the loaded picture, and share, puzzle and save all use
		  // this result.
		  pictureBitmap = blender.blend(backgroundBitmap, pictureBitmap);
		  
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setImageBitmap(pictureBitmap);

		shareButton = (ImageView) findViewById(R.id.shareto);
		shareButton.setOnClickListener(this);

		puzzleButton = (ImageView) findViewById(R.id.saveto);
		puzzleButton.setOnClickListener(this);

		closeButton = (ImageView) findViewById(R.id.closeto);
		closeButton.setOnClickListener(this);
		
		photoButton = (ImageView) findViewById(R.id.photo);
		photoButton.setOnClickListener(this);
		
		// The application object must be an ApplicationBitmap, or this cast throws
		// ClassCastException.
		application=(ApplicationBitmap)getApplicationContext();

	}

	private Bitmap getImageFromAssetsFile(String fileName)
	{
	    // Any failure to open or decode is printed and yields null, and the stream is closed in
	    // finally either way; decodeStream itself returns null for data it cannot decode.
	    Bitmap image = null;
	    BufferedInputStream bif = null;
	    AssetManager am = this.getAssets();
	    try
	    {
	        bif = new BufferedInputStream(am.open(fileName));
	        image = BitmapFactory.decodeStream(bif);
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    } finally {
	    	if (bif != null)
	    		try { bif.close(); } catch (Exception ex) {}
	    }

	    return image;
	}

	@Override
	public void onClick(View btn) {
		switch (btn.getId()) {

		case R.id.shareto:
			// Inserts the bitmap into MediaStore and shares the returned content URI. When the store
			// refuses it, insertImage returns null and nothing is shared.
			String stored = MediaStore.Images.Media.insertImage(getContentResolver(),
					pictureBitmap, null, null);
			if (stored == null)
				break;
			Uri uri = Uri.parse(stored);
	
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name)+"  Picture");
			shareIntent.putExtra(Intent.EXTRA_TEXT, linkText.getText());
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(shareIntent, getTitle()));
			// The activity finishes right after launching the chooser, so leaving the share target
			// does not return to this screen.
			finish();
			break;
		case R.id.saveto:
			
			// The bitmap and its asset path go on the application object, not into the intent, so
			// they must be set before PuzzleActivity starts.
			application.setBitmap(pictureBitmap);
			application.setBitmapPath(bitmapPath);
			startActivity(new Intent(PopActivity.this, PuzzleActivity.class));
			finish();
			break;
		case R.id.closeto:
			finish();
			break;
		case R.id.photo:	
			String name = this.getResources().getString(R.string.app_name);
			
			// The suffix is the time in milliseconds, so each save gets a file of its own.
			File file = new File("mnt/sdcard/"+name+System.currentTimeMillis()+".jpg");
			
			try {
				// The result and any IOException are ignored; the FileOutputStream below creates
				// the file or fails by itself.
				file.createNewFile();			
			} catch (IOException e) {
			}
	
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Nothing can be saved, so no success is shown.
				break;
			}
	
			// PNG is lossless, so the quality argument of 100 has no effect.
			pictureBitmap.compress(CompressFormat.PNG, 100, outputStream);
			try {
				outputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			// Flush and close errors are only printed; the scan broadcast and the success toast
			// still follow.
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			String filePath = "file:///" + file.toString();
			Uri fileUri = Uri.parse(filePath);
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
			Toast.makeText(this,"Already saved to the photo album", Toast.LENGTH_LONG).show();
			break;
	
		default:
			break;
		}

	}

}
