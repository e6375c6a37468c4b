/*
 * Turns a content Uri into a file path taken from the first row's media DATA column, falling back
 * to the Uri's own path when the query yields no cursor.
 */
package com.ralnorel;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GetUriPath {

	public static String getRealPathFromURI(Activity context, Uri contentUri) {
		String result;
		Cursor cursor = context.getContentResolver().query(contentUri, null,
				null, null, null);
		if (cursor == null) {
			result = contentUri.getPath();
		} else {
			try {
				cursor.moveToFirst();
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				result = cursor.getString(idx);
			} finally {
				cursor.close();
			}
		} 
		return result;
	}

}
