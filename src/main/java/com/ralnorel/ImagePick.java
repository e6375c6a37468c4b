/*
 * Static helpers that start a gallery pick or a camera capture from an Activity, so the result
 * arrives in its onActivityResult under reqId. For file-backed capture, the target path is held in
 * the static imagePath for the caller to read after the result; each new capture overwrites it.
 */
package com.ralnorel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.utils.Debug;
import com.utils.SaveImage;

import java.io.File;

public class ImagePick {

	public static String imagePath;
	static String TAG = "OpenGalleryCamera";

	/**
	 * open gallery
	 * 
	 * @param activity
	 * @param reqId
	 */

	public static void pickFromGallery(Activity activity, int reqId) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, reqId);
	}

	/**
	 * open Camera
	 * 
	 * @param activity
	 * @param reqId
	 */

	public static void clickCamera(Activity activity, int reqId) {
		activity.startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), reqId);
	}

	/**
	 * open Camera
	 * 
	 * @param activity
	 * @param manufacturer
	 *            device manufacturer
	 * @param model
	 *            device model
	 * @param reqId
	 */

	public static void clickCameraAccept(Activity activity, String manufacturer, String model, int reqId) {
		// This one device model gets the plain capture intent without an output file, while all
		// others have the photo written to a temporary file.
		if (manufacturer.equals("LGE") && model.equals("LG-P970")) {
				clickCamera(activity, reqId);

		} else {
			openFileCamera(activity, reqId);
		}

	}

	private static void openFileCamera(Activity activity, int reqId) {
		// intent value with uri
		Debug.showLogWithCustomTag(TAG, "in open camera->");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The path is saved first because the capture result does not report where the photo was
		// written.
		imagePath = SaveImage.getFilePath(activity, "temp", "jpg", "temp");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(imagePath)));

		activity.startActivityForResult(intent, reqId);
	}

}
