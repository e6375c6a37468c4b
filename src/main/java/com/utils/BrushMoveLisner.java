/*
 * Callback that DrawingView uses to report brush positions, both raw and with a vertical offset,
 * and to hand over undo snapshot bitmaps.
 */
package com.utils;

import android.graphics.Bitmap;

public interface BrushMoveLisner {
	public void moveBrush(float rawX,float rawY,float x,float y);
	public void undoMethod(Bitmap bitmap);

}
