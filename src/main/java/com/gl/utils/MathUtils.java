package com.gl.utils;

public class MathUtils {

	/**
	 * True for 1, 2, 4, 8 and so on; false for zero and negative numbers.
	 */
	public static boolean isPowerOfTwo(int n) {
		// n & (n - 1) clears the lowest set bit, e.g. 8 & 7 = 0 but 6 & 5 = 4.
		return n > 0 && (n & (n - 1)) == 0;
	}
}
