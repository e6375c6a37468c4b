/*
 * Single-method callback interface whose method takes no arguments and returns nothing.
 */
package com.telmevio;

public interface OnColorNotSelectedListener {
	
	public void onColorNotSelected();
}
