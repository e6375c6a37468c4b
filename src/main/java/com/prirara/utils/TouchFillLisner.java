/*
 * Receives the x, y coordinates of a touch that should start a fill.
 */
package com.prirara.utils;

public interface TouchFillLisner {

	public void getTouchPoint(int x, int y);
	
}
