/*
 * Scales a bitmap to fit within the window width and 75 percent of the window height. It first
 * scales along the longer side, then rescales any dimension still over its limit.
 */
package com.utils;

import android.graphics.Bitmap;

public class ImageSize {

	public static Bitmap changeBitmapSize(Bitmap bitmap){
		Bitmap bmp=bitmap;

		// Integer math: a 1000-high window gives 250 here and 750 of usable height.
		int toolHeight=LayoutUtils.getWindowHeight()*25/100;
		
		int windHeight=LayoutUtils.getWindowHeight();
		int windWidth=LayoutUtils.getWindowWidth();
		
		int height=windHeight-toolHeight;
		int width=windWidth;
		
		if (bitmap.getHeight()>bitmap.getWidth()) {
			bmp=BitmapUtils.scaleBitmapHeight(bmp, height);
		}else{
			bmp=BitmapUtils.scaleBitmapWidth(bmp, width);
		}
		
		// These checks catch what the first step misses; for example, a nearly square portrait
		// image scaled to 750 high can still be wider than the window.
		if(bmp.getWidth()>width)
		{
			bmp=BitmapUtils.scaleBitmapWidth(bmp, width);
		}
		if(bmp.getHeight()>height)
		{
			bmp=BitmapUtils.scaleBitmapHeight(bmp, height);
		}
		
		return bmp;
	}
	
}
