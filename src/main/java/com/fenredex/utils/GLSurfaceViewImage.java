/*
 * Captures the current GL framebuffer into an ARGB Bitmap, so it must run on the GL thread while
 * the context whose framebuffer is wanted is current.
 */
package com.fenredex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLSurfaceViewImage 
{
	public static Bitmap getBitmap(Activity activity, int screenWidth ,int screenHeight)
	{
  		Bitmap bitmap = null;
		
		ByteBuffer buf = ByteBuffer.allocateDirect(screenWidth * screenHeight * 16);
		buf.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, screenWidth, screenHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
		int pixelsBuffer[] = new int[screenWidth * screenHeight];
		buf.asIntBuffer().get(pixelsBuffer);

		// swap the red and blue channels
		for (int i = 0; i < pixelsBuffer.length; i++) 
		{
			// On a little-endian device each RGBA pixel reads as 0xAABBGGRR; keeping alpha and
			// green and exchanging the low and third bytes gives Android's 0xAARRGGBB, e.g. opaque
			// red 0xFF0000FF becomes 0xFFFF0000.
			pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00)) | ((pixelsBuffer[i] & 0x000000ff) << 16) | ((pixelsBuffer[i] & 0x00ff0000) >> 16);
		}

		// GL rows start at the bottom, so copy them flipped vertically
		bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		// Starting at the last row's offset with a negative stride reads the rows backwards: for
		// width 4 and height 3 the offset is 8, so bitmap rows 0, 1 and 2 take source indices 8, 4
		// and 0.
		bitmap.setPixels(pixelsBuffer, (screenWidth * screenHeight) - screenWidth, -screenWidth, 0, 0, screenWidth, screenHeight);
		
		return bitmap;
	}
}
