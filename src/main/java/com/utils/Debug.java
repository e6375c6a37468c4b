/*
 * Wraps Log.d so that each call logs only while the static isDebug flag, false at start, is true.
 * The overloads add an int, float or String to the message and use either a given tag or the
 * shared TAG.
 */
package com.utils;

import android.util.Log;

public class Debug {

	// Set this value true when you want to show all the logs
	public static boolean isDebug = false;
	/**
	 * Tag used by the showLogWithDefaultTAG overloads; it is empty until code assigns it.
	 */
	public static String TAG = "";

	public static void showLogWithCustomTag(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void showLogWithCustomTag(String tag, Object msg) {
		if (isDebug) {
			// The message is cast rather than converted, so it must already be a String or the
			// cast throws.
			Log.d(tag, (String) msg);
		}
	}

	public static void showLogWithCustomTag(String tag, String msg, int msg2) {
		if (isDebug) {
			// The second value is joined by string concatenation, so "size " and 3 log as "size
			// 3".
			Log.d(tag, msg + msg2);
		}
	}

	public static void showLogWithCustomTag(String tag, String msg, float msg2) {
		if (isDebug) {
			Log.d(tag, msg + msg2);
		}
	}

	public static void showLogWithCustomTag(String tag, String msg, String msg2) {
		if (isDebug) {
			Log.d(tag, msg + msg2);
		}
	}

	public static void showLogWithDefaultTAG(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	public static void showLogWithDefaultTAG(String msg, int msg2) {
		if (isDebug) {
			Log.d(TAG, msg + msg2);
		}
	}

	public static void showLogWithDefaultTAG(String msg, float msg2) {
		if (isDebug) {
			Log.d(TAG, msg + msg2);
		}
	}

	public static void showLogWithDefaultTAG(String msg, String msg2) {
		if (isDebug) {
			Log.d(TAG, msg + msg2);
		}
	}

}
