/*
 * Builds MainActivity, lets it run, draws its decor view into an ARGB bitmap and writes that
 * bitmap out as a PNG.
 */
package com.rallefen.talking.bear.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, the host here: MainActivity runs for a few seconds, then a
 * picture of its window is written to target/. Run by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Thirty rounds of 100 ms looper time plus 100 ms of real sleep give the tick and the idle
		// loop's thread about 3 s each.
		for (int i = 0; i < 30; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		View window = controller.get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the decor view renders the whole window, the ad banner included, into the
		// bitmap.
		window.draw(new Canvas(picture));
		String path = "target/main-activity.png";
		// The path is relative to the working directory, and try-with-resources closes the file
		// even if compress throws.
		try (FileOutputStream out = new FileOutputStream(path))
		{
			// PNG is lossless, so the quality of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainActivity drawn to " + path);
		// Pausing and then destroying stops the activity's work before the runner ends.
		controller.pause().destroy();
	}
}
