package com.gl.utils;

/**
 * it applies to the classes which involve some handling to in order to release
 * some memory.
 * 
 * 
 */
public interface Disposable {

	/**
	 * Releases memory or GL objects held by the implementer; use of the object afterwards is not
	 * guarded.
	 */
	void dispose();
}
