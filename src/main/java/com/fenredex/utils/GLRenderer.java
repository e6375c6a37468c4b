/*
 * Adapts GLSurfaceView.Renderer callbacks to three abstract hooks run on the GL thread: create
 * when the surface is created, resize on each size change, and draw for each frame. It also
 * carries a Context that the owner sets.
 */
package com.fenredex.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLRenderer implements GLSurfaceView.Renderer {
    @Override
	public void onDrawFrame(GL10 unused){
		draw();
	}

    @Override
	public void onSurfaceChanged(GL10 unused, int width, int height){
		resize(width, height);
	}

    @Override
	public void onSurfaceCreated(GL10 unsed, EGLConfig config){
		create();
	}
	
	Context context;
	
	public abstract void draw();
	public abstract void resize(int width, int height);
	public abstract void create();
	
	public Context getContext() { return context; }
	public void setContext(Context context) { this.context = context; }
}
