/*
 * Lets a GLSurfaceView pick its EGL config. It first asks for a config with 4 samples per pixel,
 * then for one with none, and throws when neither exists. Both requests ask for 5-6-5 colour, a
 * 16-bit depth buffer and GLES 2 rendering.
 */
package com.fenredex.utils;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB config with a depth buffer for GLES 2, multisampled where the device offers it,
 * else without.
 */
public class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {

	/** EGL_OPENGL_ES2_BIT: the config must render GLES 2. */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig config = chooseConfig(egl, display, 4);
		if (config == null) {
			config = chooseConfig(egl, display, 0);
		}
		if (config == null) {
			throw new IllegalArgumentException("No EGL config for GLES 2");
		}
		return config;
	}

	private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, int samples) {
		// Sample buffers is 1 only when samples is above zero, so the second try asks for no
		// multisampling at all.
		int[] attributes = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
				EGL10.EGL_SAMPLE_BUFFERS, samples > 0 ? 1 : 0, EGL10.EGL_SAMPLES, samples,
				EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// At most one config is fetched. A call that succeeds but matches nothing leaves count at
		// 0, which is also treated as no match.
		if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
			return null;
		}
		return configs[0];
	}
}
