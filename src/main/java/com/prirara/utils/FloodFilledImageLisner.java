/*
 * Receives the bitmap produced by a finished fill.
 */
package com.prirara.utils;

import android.graphics.Bitmap;

public interface FloodFilledImageLisner {

	public void getFilledImage(Bitmap bmp);
}
