/*
 * Replaces a connected region of similar colour in a bitmap with one colour and returns a new
 * ARGB_8888 bitmap holding the result. floodFill_array writes per-channel bounds into the fields,
 * and isTolerable reads them, so calls on one instance share that state. The fill is driven by a
 * queue: each dequeued seed spreads left and right along its row, queueing matching pixels above
 * and below.
 */
package com.prirara.utils;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.LinkedList;
import java.util.Queue;

public class FloodFill {

	int  minR, maxR, minG, maxG, minB, maxB;

	/**
	 * function to match same color within tolerance limit
	 * @param iColor
	 * @return true/false
	 */
	private boolean isTolerable(int iColor)
	{
			// Channels are masked but not shifted down, so the bounds are kept in the same shifted
			// form; alpha is ignored.
			int iRed = (iColor & 0x00FF0000);
			int iGreen = (iColor & 0x0000FF00);
			int iBlue = (iColor & 0x000000FF);
			
			if((iRed >= minR && iRed <= maxR) && (iGreen >= minG && iGreen <= maxG) && (iBlue >= minB && iBlue <= maxB))
			return true;
			else
			return false;
	}
	
	/**
	 * Fills the area around pt whose colour is within tolerance of targetColor.
	 * 
	 * @param bmp
	 * @param pt
	 * @param targetColor
	 * @param replacementColor
	 * @param tolerance
	 * @return a new filled bitmap, or bmp if both colours are equal
	 */
	public Bitmap floodFill_array(Bitmap bmp, Point pt, int targetColor,
			int replacementColor,int tolerance) {

		if (targetColor != replacementColor) {
			Bitmap result = Bitmap.createBitmap(bmp.getWidth(),
					bmp.getHeight(), Bitmap.Config.ARGB_8888);
		
			// Each bound is the target channel plus or minus tolerance, clamped to 0..255 and then
			// shifted into place. For red 0x80 and tolerance 16, minR is 0x70<<16 and maxR is
			// 0x90<<16.
			minR=((0x00FF0000&targetColor)>>16)-tolerance;
			if(minR<0)
			{minR=0;}
			else
			{minR=minR<<16;}
			
			maxR=((0x00FF0000&targetColor)>>16)+tolerance;
			if(maxR>255)
			{maxR=255;
			maxR= maxR<<16;
			}
			else
			{
			 maxR= maxR<<16;
			}
			
			minG=((0x0000FF00&targetColor)>>8)-tolerance;
			if(minG<0)
			{minG=0;}
			else
			{minG=minG<<8;}
			
			maxG=((0x0000FF00&targetColor)>>8)+tolerance;
			if(maxG>255)
			{maxG=255;maxG=maxG<<8;}
			else{maxG=maxG<<8;}
			
			
			minB=(0x000000FF&targetColor)-tolerance;
			if(minB<0)
			minB=0;
			
			maxB=(0x000000FF&targetColor)+tolerance;
			if(maxB>255)
			maxB=255;
			
			
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			int[] pixels = new int[width * height];

			bmp.getPixels(pixels, 0, width, 0, 0, width, height);

			Queue<Point> q = new LinkedList<Point>();
			q.add(pt);
			while (q.size() > 0) {
				Point n = q.poll();
				if (!isTolerable(pixels[n.y * width + n.x]))
					continue;

				// w starts on the seed and moves left, while e starts one pixel to its right, so
				// each row run is covered once.
				Point w = n, e = new Point(n.x + 1, n.y);
				// Stopping at pixels that already hold the replacement colour ends the spread even
				// when that colour lies within tolerance.
				while ((w.x >= 0 )&& (isTolerable(pixels[w.y * width + w.x]))&&(replacementColor != pixels[w.y * width + w.x])) {
					pixels[w.y * width + w.x] = replacementColor;
					if (w.y > 0 && (isTolerable(pixels[(w.y - 1) * width + w.x])))
						q.add(new Point(w.x, w.y - 1));
					if (w.y < height - 1 && (isTolerable(pixels[(w.y + 1)
							* width + w.x])))
						q.add(new Point(w.x, w.y + 1));
					w.x--;
				}
				while ((e.x < width )
						&& (isTolerable(pixels[e.y * width + e.x]))
						&& (replacementColor != pixels[e.y * width + e.x])){
					pixels[e.y * width + e.x] = replacementColor;
					if (e.y > 0 && (isTolerable(pixels[(e.y - 1) * width + e.x])))
						q.add(new Point(e.x, e.y - 1));
					if (e.y < height - 1 && (isTolerable(pixels[(e.y + 1)
							* width + e.x])))
						q.add(new Point(e.x, e.y + 1));
					e.x++;
				}
				
			}
			result.setPixels(pixels, 0, width, 0, 0, width, height);
			return result;
		}
		return bmp;
	}
}
