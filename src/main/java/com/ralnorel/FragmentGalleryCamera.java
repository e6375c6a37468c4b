/*
 * Static helpers that start a gallery pick or a camera capture from a support Fragment, so the
 * result comes back to that fragment under reqId. For file-backed capture, the target path is kept
 * in the static imagePath, which the caller reads once the result arrives; each later capture
 * overwrites it.
 */
package com.ralnorel;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.utils.Debug;
import com.utils.SaveImage;

import java.io.File;

public class FragmentGalleryCamera {

	public static String imagePath;
	static String TAG = "OpenGalleryCamera";

	/**
	 * open gallery
	 * 
	 * @param fragment
	 * @param reqId
	 */

	public static void pickFromGallery(Fragment fragment, int reqId) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, reqId);
	}

	/**
	 * open Camera
	 * 
	 * @param fragment
	 * @param reqId
	 */

	public static void clickCamera(Fragment fragment, int reqId) {
		fragment.startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), reqId);
	}

	/**
	 * open Camera
	 * 
	 * @param fragment
	 * @param manufacturer
	 *            device manufacturer
	 * @param model
	 *            device model
	 * @param reqId
	 */

	public static void clickCameraAccept(Fragment fragment, String manufacturer, String model, int reqId) {
		// This one device model gets the plain capture intent without an output file, while every
		// other device has the photo written to a temporary file.
		if (manufacturer.equals("LGE") && model.equals("LG-P970")) {
				clickCamera(fragment, reqId);

		} else {
			openFileCamera(fragment, reqId);
		}

	}

	private static void openFileCamera(Fragment fragment, int reqId) {
		// intent value with uri
		Debug.showLogWithCustomTag(TAG, "in open camera->");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The path is stored before the camera starts because the capture result carries no path
		// of its own.
		imagePath = SaveImage.getFilePath(fragment.getActivity(), "temp", "jpg", "temp");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(imagePath)));

		fragment.startActivityForResult(intent, reqId);
	}

}
