/*
 * Wraps one GL ES 2D texture created from a camera frame buffer, a bitmap, a drawable resource or
 * an asset file. Each loader generates a texture name into textures, then calls setFilter and
 * setWrap, which bind it so that the following upload lands in that texture, and the name is
 * checked to be nonzero. Linear filtering and clamp-to-edge wrapping are the defaults, and dispose
 * deletes the texture.
 */
package com.gl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.text.Format;

public class Texture implements Disposable
{
	private final String TAG = "Texture";
	public final int NO_TEXTURE = 0;
	/**
	 * Maps each filter choice to its GL constant. MipMap and MipMapLinearLinear share the same
	 * value.
	 */
	public enum TextureFilter {
		Nearest(GLES20.GL_NEAREST), Linear(GLES20.GL_LINEAR), MipMap(
				GLES20.GL_LINEAR_MIPMAP_LINEAR), MipMapNearestNearest(
				GLES20.GL_NEAREST_MIPMAP_NEAREST), MipMapLinearNearest(
				GLES20.GL_LINEAR_MIPMAP_NEAREST), MipMapNearestLinear(
				GLES20.GL_NEAREST_MIPMAP_LINEAR), MipMapLinearLinear(
				GLES20.GL_LINEAR_MIPMAP_LINEAR);

		final int glEnum;

		TextureFilter(int glEnum) {
			this.glEnum = glEnum;
		}

		/**
		 * True for every value except Nearest and Linear, since all the others sample mipmap
		 * levels.
		 */
		public boolean isMipMap() {
			return glEnum != GLES20.GL_NEAREST && glEnum != GLES20.GL_LINEAR;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}

	public enum TextureWrap {
		MirroredRepeat(GLES20.GL_MIRRORED_REPEAT), ClampToEdge(
				GLES20.GL_CLAMP_TO_EDGE), Repeat(GLES20.GL_REPEAT);

		final int glEnum;

		TextureWrap(int glEnum) {
			this.glEnum = glEnum;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}

	/**
	 * Handle returned by the loader. It equals textures[0], which bind and dispose use directly.
	 */
	int textureHandle = 0;
	int textures[] = new int[1];

	private TextureFilter minFilter;
	private TextureFilter magFilter;
	private TextureWrap uWrap;
	private TextureWrap vWrap;

	public boolean updateTexture = false;
	/**
	 * Bitmap size in pixels, set by assignDimensions. The camera-buffer constructor leaves both at
	 * 0.
	 */
	int width, height;

	public Texture(Context context, IntBuffer buffer, Camera.Size size)
	{
		textureHandle = loadTexture(buffer, size);
	}

	public Texture(Bitmap bitmap,boolean recycleBitmap) {

		assignDimensions(bitmap);
		textureHandle = loadTexture(bitmap,recycleBitmap);
	
	}

	public Texture(Context context, int resourceId,boolean recycleBitmap) {
		textureHandle = loadTexture(context, resourceId,recycleBitmap);
	}

	public Texture(Context context, String fileName,boolean recycleBitmap) {
		// create an texture buffer or image buffer
		textureHandle = loadTexture(context, fileName,recycleBitmap);
	} 

	/**
	 * Uploads a blank ARGB_8888 bitmap of the given size and recycles it; format is not read.
	 */
	public Texture(int width, int height, Format format) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		assignDimensions(bitmap);
		textureHandle = loadTexture(bitmap,true);
		
	}

	/**
	 * Uploads raw RGBA bytes, four per pixel, so the buffer must hold size.width times size.height
	 * pixels; for 640 by 480 that is 307200 ints.
	 */
	private int loadTexture(IntBuffer buffer, Camera.Size size) {
	
		GLES20.glGenTextures(1, textures, 0);
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
				size.width, size.height, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, buffer);

		checkTextureError(textures[0]);
		return textures[0];
	}

	private int loadTexture(Bitmap bitmap,boolean recycle) {

		
		// Generating before setFilter matters: setFilter binds textures[0], and texImage2D then
		// writes into whatever texture is bound.
		GLES20.glGenTextures(1, textures, 0);
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		
		// The pixels are already copied to GL here, so recycling only frees the Java-side bitmap.
		// The caller must not use the bitmap afterwards when recycle is true.
		if(recycle)
			bitmap.recycle();
		
		checkTextureError(textures[0]);
		return textures[0];
	}

	private int loadTexture(Context context, int resourceId,boolean recycle) {
		
		
		GLES20.glGenTextures(textures.length, textures, 0);

		// Create the image that holdes the bitmap data
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the decoded bitmap at the resource's pixel size instead of scaling it for screen
		// density.
		options.inScaled = false;

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resourceId, options);
		assignDimensions(bitmap);
	
		// create filters
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		
		// assign the bitmap and texture
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		
		// recycle the bitmap after assigning it to texture
		if(recycle)
			bitmap.recycle();
		// check if there is any error
		checkTextureError(textures[0]);
		return textures[0];
	}

	/** checks the error in the texture */
	private void checkTextureError(int textureId) {
		// Throws when either id is zero, meaning glGenTextures produced no name.
		if(textureId == GLES20.GL_NONE|| textures[0] == GLES20.GL_NONE)
		{
				Log.e(TAG, "Error in loading Texture");
				throw new RuntimeException("Error loading texture...");
		}
	}

	private int loadTexture(Context context, String filename,boolean recycle) {

		Bitmap bitmap;
		try (InputStream in = context.getAssets().open(filename)) {
			bitmap = BitmapFactory.decodeStream(in);
			
			assignDimensions(bitmap);
		
			// generate the textures handles
			GLES20.glGenTextures(textures.length, textures, 0);

			// create filters
			setFilter(TextureFilter.Linear, TextureFilter.Linear);
			setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);

			// assign the bitmap and texture
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			
			// recycle the bitmap after assigning it to texture
			if(recycle)
				bitmap.recycle();
		} catch (IOException e) {
			// An IOException is only printed. Because glGenTextures was then not reached,
			// textures[0] stays 0 on a new instance and the check below throws.
			e.printStackTrace();
			
		}
		// check if there is any error
		checkTextureError(textures[0]);
		return textures[0];
	}

	/** Binds the texturehandle into a texture unit */
	public void bind(int unit) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
	}

	/** Binds textureHandle to the currently active texture unit */
	public void bind() {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
	}

	/**
	 * Stores the choices and applies them to this texture, binding it to the active unit first;
	 * the binding stays in place afterwards.
	 */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		bind();
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, minFilter.getGLEnum());
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, magFilter.getGLEnum());
	}

	/**
	 * u sets the S (horizontal) wrap and v sets the T (vertical) wrap.
	 */
	public void setWrap(TextureWrap u, TextureWrap v) {
		this.uWrap = u;
		this.vWrap = v;
		bind();
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_S, u.getGLEnum());
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_T, v.getGLEnum());
	}

	public TextureFilter getMinFilter() {
		return minFilter;
	}

	public TextureFilter getMagFilter() {
		return magFilter;
	}

	public TextureWrap getuWrap() {
		return uWrap;
	}

	public TextureWrap getvWrap() {
		return vWrap;
	}

	public int getTextureHandle() {
		return textureHandle;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void dispose() {
		// Deletes the GL texture. textureHandle keeps its old value, so the object must not be
		// bound afterwards.
		GLES20.glDeleteTextures(textures.length, textures, 0);
	}

	private void assignDimensions(Bitmap bitmap) {
		
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		checkPowerofTwo();
	}

	/**
	 * Only logs when the width or height is not a power of two, e.g. 300 by 256; loading continues
	 * either way.
	 */
	private boolean checkPowerofTwo() {
		boolean success = false;
		boolean wSuccess = MathUtils.isPowerOfTwo(getWidth());
		boolean hSuccess = MathUtils.isPowerOfTwo(getHeight());
		if (wSuccess && hSuccess)
			success = true;
		else {
			Log.e(TAG, "Texture is not int he power of 2^n");
			success = false;
		}
		return success;
		
	}
}
