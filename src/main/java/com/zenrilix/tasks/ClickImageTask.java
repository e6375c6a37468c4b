/*
 * Captures the custom image view as a bitmap and saves it as a full-quality PNG, then either shows
 * a toast or opens a share. onPreExecute shows a progress dialog that the user cannot cancel.
 * doInBackground hands the capture and save to the UI thread. onPostExecute dismisses the dialog
 * and decides what to do from SaveImage.imagePath, the static path that the save sets. The static
 * isShare flag picks between two targets: a gallery folder named after the app, or the app's temp
 * folder, whose image is then shared.
 */
package com.zenrilix.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.AsyncTask;

import auto.image.background.remover.R;

import com.calvilin.fragment.SaveFragment;
import com.utils.BitmapUtils;
import com.utils.CustomImageView;
import com.utils.SaveImage;
import com.utils.StaticUtils;

import java.io.IOException;

public class ClickImageTask extends AsyncTask<Void, Void, Void> {

	Activity activity;
	Bitmap bmp;
	/**
	 * Static, so it is shared by every instance, and each constructor call overwrites the value
	 * that the next run will read.
	 */
	static boolean isShare = false;
	ProgressDialog pDialog;
	SaveFragment saveFragment;
	String manufacturer, model;
	CustomImageView customView;
	String dialogMessage;

	public ClickImageTask(Activity activity, SaveFragment saveFr,
			String manufacturer, String model, CustomImageView customView,
			boolean share, String dialogMess) {
		this.activity = activity;
		this.saveFragment = saveFr;
		this.manufacturer = manufacturer;
		this.model = model;
		this.customView = customView;
		isShare = share;
		// The dialog ignores back presses and outside touches, so only onPostExecute can close it.
		pDialog = new ProgressDialog(activity);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setCancelable(false);
		this.dialogMessage = dialogMess;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The capture and save run inside this posted Runnable, so doInBackground returns without
		// waiting for them.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The screenshot uses the view's current width and height, so the view must
				// already be laid out.
				bmp = BitmapUtils.takeScreenShot(customView, manufacturer,
						model, customView.getWidth(), customView.getHeight());

				// A plain save goes to a folder named after the app, while a share goes to
				// StaticUtils.appTempFolder.
				if (!isShare) {
					try {
						SaveImage.saveInGalleryImage(activity, bmp,
								activity.getString(R.string.file_name),
								activity.getString(R.string.app_name), "png",
								CompressFormat.PNG, 100, true);
					} catch (IOException e) {
						// The error is only logged, and onPostExecute then reports the outcome
						// from imagePath.
						e.printStackTrace();
					}

				} else {
					try {
						SaveImage.saveInGalleryImage(activity, bmp,
								activity.getString(R.string.file_name),
								StaticUtils.appTempFolder, "png",
								CompressFormat.PNG, 100, true);
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		});

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				pDialog.dismiss();

				// A failed save leaves SaveImage.imagePath null.
				if (SaveImage.imagePath == null) {
					// The failure toast takes priority over the share and save branches.
					saveFragment.showToast(activity
							.getString(R.string.save_failed_photobg));
				} else if (!isShare) {
					saveFragment.showToast(activity
							.getString(R.string.save_image_photobg));
				} else {
					// Shares the path the save above set.
					SaveImage.commonShareImage(
							activity,
							SaveImage.imagePath,
							activity.getString(R.string.mail_subject_photobg)
									+ " '"
									+ activity.getString(R.string.app_name)
									+ "'",
							activity.getString(R.string.awsome_app_photobg)
									+ " - " + StaticUtils.appLink
									+ activity.getPackageName());
				}
			}
		});
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				pDialog.setMessage(dialogMessage);
				pDialog.show();
			}
		});
	}

}
