package com.seldeto;

/**
 * Entry points into a native library that must be loaded before any call.
 */
public class MixerNativeMethods {
	/**
	 * This will set the smooth by adjust_value
	 * 
	 * @param adjust_value
	 */
	public static synchronized native void setSmooth(int adjust_value);

	/**
	 * This will set the bright by adjust_value
	 * 
	 * @param adjust_value
	 */
	public static synchronized native void setBright(int adjust_value);

	/**
	 * This will set the contrast by adjust_value
	 * 
	 * @param adjust_value
	 */
	public static synchronized native void setContrast(int adjust_value);

	/**
	 * This will set the saturation by adjust_value
	 * 
	 * @param adjust_value
	 */
	public static synchronized native void setSaturation(int adjust_value);

	/**
	 * The value flags whether the smoothed image is saved.
	 */
	public static synchronized native void smoothImageSave(boolean value);

	public static synchronized native void effectImageSave(boolean value);

	public static synchronized native void appDeInit();

	public static synchronized native void adjustValue(int type);

	public static synchronized native void updateTexture(int fboTextureId,
			int renderTextureId);

	/**
	 * Not synchronized, unlike the setters above, so render and setter calls are not serialized
	 * against each other.
	 */
	public static native void appInit2(int width, int height);

	public static native void appRender(int[] hand_fac_data);

	/**
	 * Takes the two texture ids, the image size and the bitmap size.
	 */
	public static native void appReshape(int fboTextureId, int renderTextureId, float imageWidth,
			float imageHeight, float bitmapWidth, float bitmapHeight);

}
