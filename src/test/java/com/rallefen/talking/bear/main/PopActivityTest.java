/*
 * Checks PopActivity with a shipped picture. It must show the picture over the background, save a
 * PNG under mnt/sdcard and announce it to the media scanner, and share it through the media store.
 * NATIVE graphics mode makes Robolectric decode and draw real pixels, so pixel values can be
 * compared. MediaProvider answers for the authority "media" and can be made to refuse inserts.
 */
package com.rallefen.talking.bear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.laauggh.talking.bear.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopActivityTest
{
	static final String PICTURE = "pictures/balloon.png";
	PopActivity activity;

	@Before
	public void start()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopActivity.class).putExtra("bmpValue", PICTURE);
		activity = Robolectric.buildActivity(PopActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePictureOnTheBackground() throws IOException
	{
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
		// The background is read from the same asset PopActivity uses, so sizes and pixels can be
		// compared.
		Bitmap background = BitmapFactory.decodeStream(activity.getAssets().open("drawable/bg.jpg"));
		Bitmap picture = BitmapFactory.decodeStream(activity.getAssets().open(PICTURE));
		assertEquals(background.getWidth(), shown.getWidth());
		// The corner stays as background and the centre shows the picture's centre, as
		// ImageBlender's centring gives.
		assertEquals(background.getPixel(2, 2), shown.getPixel(2, 2));
		assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}

	@Test
	public void savesAPngUnderSdcardAndTellsTheMediaScanner()
	{
		// A relative path, so it resolves against the directory the tests run in.
		File folder = new File("mnt/sdcard");
		// With no folder to save into, nothing is saved and no success is shown.
		activity.findViewById(R.id.photo).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		// mkdirs also creates mnt, so the cleanup removes both folders.
		folder.mkdirs();
		try
		{
			activity.findViewById(R.id.photo).performClick();
			File[] saved = folder.listFiles();
			assertEquals(1, saved.length);
			assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
			// The first broadcast sent since start must be the media scan.
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
			assertEquals("Already saved to the photo album", ShadowToast.getTextOfLatestToast());
		}
		finally
		{
			// The cleanup sits in finally, so a failed check still leaves no folders behind.
			for (File file : folder.listFiles())
				file.delete();
			folder.delete();
			// This removes mnt only when it is empty, as File.delete fails on a non-empty folder.
			folder.getParentFile().delete();
		}
	}

	@Test
	public void sharesTheStoredPictureWithTheLinkText()
	{
		MediaProvider store = Robolectric.setupContentProvider(MediaProvider.class, "media");
		// When the media store refuses the picture, as without the storage permission, nothing is shared.
		store.refusing = true;
		activity.findViewById(R.id.shareto).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		store.refusing = false;
		activity.findViewById(R.id.shareto).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// insert appends 1 to the given URI, so the shared stream is that row.
		assertEquals("content://media/external/images/media/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("More Talking App"));
		// The activity finishes once the share is sent.
		assertTrue(activity.isFinishing());
	}

	/**
	 * Android's media provider is the host's part: this one stores each image in one file.
	 */
	public static class MediaProvider extends ContentProvider
	{
		/**
		 * When true, insert returns null, the way a store reports an insert it did not make.
		 */
		boolean refusing;

		public boolean onCreate()
		{
			return true;
		}

		public Uri insert(Uri uri, ContentValues values)
		{
			return refusing ? null : Uri.withAppendedPath(uri, "1");
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			// Reports one row changed without storing anything.
			return 1;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException
		{
			// Every URI opens the same cache file. Write mode "w" creates it or truncates it.
			File file = new File(getContext().getCacheDir(), "image");
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			// Queries always come back with null instead of a cursor.
			return null;
		}

		public String getType(Uri uri)
		{
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return 0;
		}
	}
}
