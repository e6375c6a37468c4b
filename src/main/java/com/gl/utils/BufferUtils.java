/*
 * Allocates and fills NIO buffers for GL calls. Float buffers are direct and in native byte order,
 * and each fill method rewinds to position 0 so GL reads from the first element.
 */
package com.gl.utils;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferUtils {

	private static final String TAG = "BufferUtils";

	public static FloatBuffer allocFloatBuffer(int capacity) {
		// Four bytes per float, so a capacity of 16 asks for 64 bytes.
		ByteBuffer bb = ByteBuffer.allocateDirect(capacity * 4);
		bb.order(ByteOrder.nativeOrder());
		return bb.asFloatBuffer();
	}

	public static IntBuffer allocIntBuffer(int capacity) {
		IntBuffer ib = IntBuffer.allocate(capacity * 4);
		((Buffer) ib).position(0);
		return ib;
	}

	public static void copy(float[] src, FloatBuffer dst, int len) {
		((Buffer) dst).clear();
		((Buffer) dst.put(src)).position(0);
	}

	public static FloatBuffer getFloatBuffer(float[] data) {
		ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		((Buffer) fb.put(data)).position(0);
		return fb;
	}

	public static ByteBuffer newByteBuffer(int size) {
		return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}

	/**
	 * Returns false after logging when the buffer is null. Otherwise it clears the buffer, writes
	 * all of src from the start and rewinds it.
	 */
	public static boolean resetFloatBuffer(float[] src, FloatBuffer buffer) {
		if (buffer == null) {
			Log.e(TAG, "Buffer is null");
			return false;
		}
		((Buffer) buffer).clear();
		((Buffer) buffer.put(src)).position(0);
		return true;
	}

}
