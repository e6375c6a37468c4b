/*
 * Holds shared string keys and two integer codes, 19 and 69, named for the camera and gallery
 * sources.
 */
package com.utils;

public class Constants {

	public static String image="imagePath";
	public static String crop_image="cropImage";
	public static int FROM_CAMERA=19;
	public static int FROM_GALLERY=69;

}
