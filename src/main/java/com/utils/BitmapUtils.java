package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class BitmapUtils {

	/**
	 * The largest power of two that keeps both sides at least the asked size, e.g. a 2400 x 1800
	 * file asked for 600 x 600 decodes at half of each side, 1200 x 900: a quarter would make the
	 * height 450.
	 */
	private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Doubles while halving once more keeps both sides at or above the asked size.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Returns null when the file is missing or is no image.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		// The second pass decodes the pixels at the chosen sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampledBitmapFromResource(Context context, int resId, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Filtering smooths the turned pixels. For angles that are not a multiple of 90 the result
		// grows to hold the turned corners.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Type 2 mirrors the bitmap left to right; any other type turns it upside down.
	 */
	public static Bitmap flip(Bitmap bitmap, int type) {
		Matrix matrix = new Matrix();
		if (type == 2) {
			// The scale mirrors about x = 0; createBitmap moves the result back into view, so no
			// translation is needed.
			matrix.preScale(-1, 1);
		} else {
			matrix.preScale(1, -1);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		// The casts cut off fractions, e.g. 99.9 becomes 99. A size below 1 makes
		// createScaledBitmap throw.
		return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
	}

	/**
	 * Scales to the given width and keeps the aspect ratio, e.g. 600 x 400 to width 300 gives
	 * 300 x 200.
	 */
	public static Bitmap scaleBitmapWidth(Bitmap bitmap, int width) {
		// Multiplies before dividing to keep integer precision. At least 1, so 1000 x 2 scaled to
		// width 100 gives 100 x 1 rather than 0.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scaleBitmapHeight(Bitmap bitmap, int height) {
		int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * A filled circle (an ellipse for unequal sides) of the given colour on transparency.
	 */
	public static Bitmap getCircleBitmap(int width, int height, int color) {
		// ARGB_8888, so the corners outside the oval stay transparent.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(bitmap).drawOval(new RectF(0, 0, width, height), paint);
		return bitmap;
	}

	/**
	 * Draws the view into a new bitmap of the given size; the device names are not needed for
	 * that.
	 */
	public static Bitmap takeScreenShot(View view, String manufacturer, String model, int width,
			int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Draws the view as laid out, from its own top left; anything beyond width and height is
		// cut off.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
