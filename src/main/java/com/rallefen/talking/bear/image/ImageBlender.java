/*
 * Composites one bitmap onto another in a single call. The constructor keeps nothing, so an
 * instance holds no state.
 */
package com.rallefen.talking.bear.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class ImageBlender 
{
	public ImageBlender(Context context)
	{
	}
	
	/**
	 * Returns a new bitmap of the background's size, with the picture drawn over it, scaled to fit
	 * and centred. Neither argument is changed.
	 */
	public Bitmap blend(Bitmap background, Bitmap picture)
	{
		Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
		// The smaller ratio keeps the whole picture inside. A 100x50 picture on a 200x200
		// background gives min(2, 4) = 2, so it is drawn 200x100.
		float scale = Math.min((float)result.getWidth() / picture.getWidth(), (float)result.getHeight() / picture.getHeight());
		float left = (result.getWidth() - picture.getWidth() * scale) / 2;
		float top = (result.getHeight() - picture.getHeight() * scale) / 2;
		// The margins are equal on each side, so subtracting them from the far edges centres the
		// picture: 0,50 to 200,150 in the example. The null source rect takes the whole picture.
		new Canvas(result).drawBitmap(picture, null, new RectF(left, top, result.getWidth() - left, result.getHeight() - top), null);
		return result;
	}
}
