package com.utils;

import android.content.Context;

/**
 * The window's size in pixels, for the screens that size their bars and bitmaps from it. Each
 * screen sets the context in onCreate before asking.
 */
public class LayoutUtils {

	static Context context;

	public static void setContext(Context context) {
		// The application context is kept rather than the screen, so the static field holds no
		// activity after it closes.
		LayoutUtils.context = context.getApplicationContext();
	}

	public static int getWindowWidth() {
		// Throws NullPointerException when no screen has called setContext yet.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
