package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AUtils {

	/**
	 * Opens this app's store page, so the user can rate it.
	 */
	public static void rate(Activity activity) {
		// The address is StaticUtils.appLink followed by this app's package name.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(StaticUtils.appLink + activity.getPackageName())));
	}
}
