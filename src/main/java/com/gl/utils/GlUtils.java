/*
 * Builds GL ES 2.0 shader programs and textures. Source strings are compiled into shaders and
 * linked into a program, then the shaders are released; failures are logged with the GL info log
 * and thrown as a RuntimeException. A static Android context, stored by setContext, must be set
 * before shaders or textures are loaded from assets, otherwise those calls log and return -1 or
 * null.
 */
package com.gl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.IntBuffer;
import java.text.Format;

public class GlUtils {
	private static Context context;

	public GlUtils()
	{
		
	}
	

	/**
	 * Links the two compiled shaders into a new program. On link failure the program is deleted
	 * and the method throws, so a returned id is never 0.
	 */
	public static int createProgramHandle(int vshId, int fshId) {
		int pid = 0;

		pid = GLES20.glCreateProgram();
		if (pid != 0) {
			//
			GLES20.glAttachShader(pid, vshId);
			GLES20.glAttachShader(pid, fshId);
			GLES20.glLinkProgram(pid);
			
			// Error Checking
			int[] linkSuccess = new int[1];

			GLES20.glGetProgramiv(pid, GLES20.GL_LINK_STATUS, linkSuccess, 0);
			if (linkSuccess[0] == GLES20.GL_FALSE) {
				IntBuffer alloc = BufferUtils.allocIntBuffer(16);

				GLES20.glGetProgramiv(pid, GLES20.GL_INFO_LOG_LENGTH, alloc);
				String error = GLES20.glGetProgramInfoLog(pid);
				Log.e("Error in program linking ", error);
				Log.e("Error linking program-->","error-->"+alloc.get(0));
				
				GLES20.glDeleteProgram(pid);
				pid = 0;
			}
		}

		if (pid == 0)
			throw new RuntimeException("Error creating program.");
		return pid;
	}

	/**
	 * Compiles both sources and links them. If the fragment compile or the link throws, the
	 * finally block still deletes the shader objects before the exception propagates; a failed
	 * vertex compile has already deleted its own shader inside loadShader.
	 */
	public static int createProgramHandle(String vshSource, String fshSource) {
		int pId = 0;
		int vId = loadShader(vshSource, GLES20.GL_VERTEX_SHADER);
		int fId = 0;
		try {
			fId = loadShader(fshSource, GLES20.GL_FRAGMENT_SHADER);
			pId = createProgramHandle(vId, fId);
		} finally {
			// A linked program keeps the shaders it needs; GL ignores deleting shader 0.
			GLES20.glDeleteShader(vId);
			GLES20.glDeleteShader(fId);
		}
		Log.d("Shader", "Created Program Successfully with pId-->" + pId);
		return pId;
	}

	public static Texture createTexture(int renderingWidth,
			int renderingHeight, Format format) {
		return null;
	}

	public static int getGLSupport(Context context) {
		// by default is the lowest support
		int supported = 1;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		if (info.reqGlEsVersion >= 0x20000) {
			supported += 0;
		}
		if (supported == 1) {
			supported += 1;
		}
		return supported;
	}

	/**
	 * Creates and compiles a shader of the given GL type. On compile failure it logs the info log,
	 * deletes the shader and throws, so callers get either a valid id or an exception.
	 */
	public static int loadShader(String source, int type) {
		String glType = "GL_VERTEX_SHADER";
		// Create the shader object
		int shader = GLES20.glCreateShader(type);

		if (shader != 0) {
			GLES20.glShaderSource(shader, source);
			GLES20.glCompileShader(shader);

			// Check the compile status
			int[] ret = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ret, 0);
			if (ret[0] == 0) {
				// Compile failure
				Log.e("Shader Info Log", GLES20.glGetShaderInfoLog(shader));
				IntBuffer alloc = BufferUtils.allocIntBuffer(64);
				GLES20.glGetShaderiv(shader, GLES20.GL_INFO_LOG_LENGTH, alloc);
				Log.e("Error compiling shader", glType + "-->" + alloc.get(0));

				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}

		if (shader == 0)
			throw new RuntimeException("Error creating " + glType);
		return shader;
	}

	/**
	 * Returns a linked program id built from two asset files. It returns -1 without any GL call
	 * when setContext has not been called.
	 */
	public static int loadShaderFromFile(String vshFilename, String fshFilename) {
		if (context == null) {
			Log.e("Error in context", "use-setContext for glutils");
			return -1;
		}

		String vShader = RawResourceReader.readTextFileFromAssets(context,
				vshFilename);
		String fShader = RawResourceReader.readTextFileFromAssets(context,
				fshFilename);
		return createProgramHandle(vShader, fShader);
	}

	/**
	 * Returns null after logging when no context is set. Otherwise it loads the asset as a texture
	 * whose bitmap is recycled after upload.
	 */
	public static Texture loadTexture(String filename) {
		Log.v("loadingTexture", filename);
		Texture texture = null;
		if (context == null) {
			Log.e("Error in context", "use-setContext for glutils");

		} else
			texture = new Texture(context, filename,true);
		return texture;
	}

	public static void setContext(Context context) {
		GlUtils.context = context;
	}

}
