/*
 * Single-method callback interface that passes one int argument to its implementers.
 */
package com.telmevio;

public interface OnColorSelectedListener {
	
	public void onColorSelected(int color);
}
