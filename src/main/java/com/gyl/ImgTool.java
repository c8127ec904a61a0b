/*
 * Resizes bitmaps by the shared scale factor, whether they come from a view's drawable or are
 * decoded from a resource. Every call reads scale at call time, so scale must be set before these
 * calls.
 */
package com.gyl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Scales the images of a layout made for a 1280-pixel-wide screen to the screen at hand.
 */
public class ImgTool {
	/** screen width / 1280, set by GSYJActivity */
	public static float scale = 1.0F;

	/** The image of an ImageView, or else the view's background, scaled; null when it is no bitmap. */
	public static Bitmap getBitmap(View view) {
		Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
		if (!(drawable instanceof BitmapDrawable)) {
			return null;
		}
		return scaled(((BitmapDrawable) drawable).getBitmap());
	}

	public static Bitmap getBitmap(Context context, int resId) {
		return scaled(BitmapFactory.decodeResource(context.getResources(), resId));
	}

	private static Bitmap scaled(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Rounds each side and clamps it to at least 1 pixel. At scale 0.5 a 3×1 image becomes
		// 2×1, since 1.5 rounds to 2 and 0.5 rounds to 1. At scale 0.25 a 1-pixel side would round
		// to 0 and is held at 1.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		// Filtering is on, so scaled images are smoothed rather than point-sampled.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static void adaptLowAPI(View view, Drawable drawable) {
		// setBackground needs API 16 or later.
		view.setBackground(drawable);
	}
}
