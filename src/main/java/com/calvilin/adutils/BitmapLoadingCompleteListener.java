/*
 * Callback through which an icon download reports its decoded Bitmap, or null when loading failed.
 */
package com.calvilin.adutils;

import android.graphics.Bitmap;

public interface BitmapLoadingCompleteListener
{
	public void onComplete(Bitmap result);
}
