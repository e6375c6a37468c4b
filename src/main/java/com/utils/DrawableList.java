/*
 * Builds an array of drawable resource IDs by looking up names made of a prefix followed by a
 * running number.
 */
package com.utils;

import android.app.Activity;

public class DrawableList {
	

	public static int[] getImgListFromDrawble(Activity activity,int numberOfImgList,String imageTitle,boolean startFromZero){
		int [] imageList = new int[numberOfImgList];
		for (int i = 0; i < imageList.length; i++) {
			int itemNO = i;
			if (!startFromZero) {
				itemNO = i + 1;
			}
			// With prefix "bg", count 3 and startFromZero false, this looks up bg1, bg2 and bg3. A
			// name with no matching drawable gives 0.
			imageList[i] = activity.getResources().getIdentifier(imageTitle + itemNO, "drawable", activity.getPackageName());
		}
		return imageList;
	}
}
