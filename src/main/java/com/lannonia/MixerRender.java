/*
 * Renders through native mixer code on the GL thread, feeding it textures built from a Bitmap
 * supplied by the fragment. Other threads queue work with runOnDraw. Each draw call runs at most
 * one queued task, and otherwise, once fboBitmap is set, asks native code to render into pixels.
 * setFboBitmap must precede initTexture or updateTexture, because their tasks read fboBitmap when
 * they run.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.gl.utils.Texture;
import com.seldeto.MixerNativeMethods;
import com.fenredex.utils.GLRenderer;
import com.calvilin.fragment.SaveFragment;
import com.utils.BitmapUtils;

import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class MixerRender extends GLRenderer 
{
	String TAG = "NativeDemoRender";
	int width,height;
	int[] pixels;
	float imgWidth, imgHeight;
	Bitmap fboBitmap;
	SaveFragment context;
	public SurfaceTexture mSurfaceTexture=null;
	IntBuffer mGLRgbBuffer;
	/**
	 * Guarded by its own monitor; tasks run in FIFO order, one per frame, so a frame that runs a
	 * task does no rendering.
	 */
	Queue<Runnable> mRunOnDraw;
	
	public MixerRender(SaveFragment context)
	{
		this.context=context;
		mRunOnDraw= new LinkedList<Runnable>();
	}
	
	@Override
	public void create() 
	{
		// Uses the fragment's width and height fields, not the surface size later passed to
		// resize.
		MixerNativeMethods.appInit2(context.width,context.height);
	}

	@Override
	public void resize(int width, int height) 
	{
		this.width = width;
		this.height = height;
	}
		
	@Override
	public void draw() 
	{
		try
		{
			// Holding the lock across the task and the render keeps getSaveImage from reading
			// pixels mid-update; any exception is caught and that frame does nothing more.
			synchronized (mRunOnDraw)
			{
				if (mRunOnDraw.isEmpty() == false) 
				{
					mRunOnDraw.poll().run();
				} 
				else 
				{
					if(fboBitmap!=null)
					{
						MixerNativeMethods.appRender(pixels);
						
					}
				}
			}		
		}
		catch (Exception e) 
		{
		}		
	}

	public void runOnDraw(Runnable runnable) 
	{
		synchronized (mRunOnDraw) 
		{
			mRunOnDraw.add(runnable);
		}
	}
	
	public void setFboBitmap(Bitmap fboBitmap) 
	{
		this.fboBitmap = fboBitmap;
	}

	public void initTexture() 
	{
		runOnDraw(new InitTextureRunnable());
	}
	
	/**
	 * Locks mRunOnDraw, as draw does, so pixels and sizes are read whole, after any frame or task
	 * in progress. It needs pixels from an earlier init.
	 */
	public Bitmap getSaveImage()
	{
		synchronized (mRunOnDraw)
		{
			return BitmapUtils.rotateBitmap(BitmapUtils.flip(Bitmap.createBitmap(pixels, (int)imgWidth, (int)imgHeight, Bitmap.Config.ARGB_8888),2),180);
		}
	}
	
	class InitTextureRunnable implements Runnable 
	{

		@Override
		public void run() 
		{	
           
		   // Builds two textures from the same bitmap and passes their handles to native code;
		   // pixels is reallocated to imgWidth * imgHeight ints, e.g. 307200 for a 640x480 bitmap.
		   Texture fboTexture = new Texture(fboBitmap, false);
		   Texture renderTexture = new Texture(fboBitmap, false);
		   imgWidth = fboBitmap.getWidth();
		   imgHeight = fboBitmap.getHeight();
		   pixels=null;			
		   pixels = new int[(int)imgWidth * (int)imgHeight];			
		   MixerNativeMethods.appReshape(fboTexture.getTextureHandle(), renderTexture.getTextureHandle(), imgWidth, imgHeight, fboBitmap.getWidth(), fboBitmap.getHeight());
		}
	}
	
	
	public void updateTexture() 
	{
		runOnDraw(new UpdateTextureRunnable());
	}
	
	class UpdateTextureRunnable implements Runnable 
	{

		@Override
		public void run() 
		{			             
		   // Same setup as InitTextureRunnable, but the handles go to updateTexture without the
		   // size arguments.
		   Texture fboTexture = new Texture(fboBitmap, false);
		   Texture renderTexture = new Texture(fboBitmap, false);
		   imgWidth = fboBitmap.getWidth();
		   imgHeight = fboBitmap.getHeight();
		   pixels=null;			
		   pixels = new int[(int)imgWidth * (int)imgHeight];			
		   MixerNativeMethods.updateTexture(fboTexture.getTextureHandle(), renderTexture.getTextureHandle());
		}
	}		
}
