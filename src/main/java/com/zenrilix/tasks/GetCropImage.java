/*
 * Crops the background bitmap along the outline held by SomeView and saves the result as a
 * temporary PNG. It then opens Eraser_Activity with the saved path. While the crop and save run
 * off the UI thread, a progress dialog that the user cannot cancel shows the cropping message. The
 * path travels through the static SaveImage.imagePath, which the save sets and onPostExecute
 * reads.
 */
package com.zenrilix.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.AsyncTask;

import auto.image.background.remover.Eraser_Activity;
import auto.image.background.remover.R;

import com.oblerex.crop.SomeView;
import com.utils.Constants;
import com.utils.SaveImage;
import com.utils.StaticUtils;

import java.io.IOException;

public class GetCropImage extends AsyncTask<Void, Void, Void> {

	Activity activity;
	Bitmap backgroundBitmap;
	ProgressDialog pDialog;
	SomeView someView;

	public GetCropImage(Activity activity, SomeView someView,
			Bitmap backgroundBitmap) {
		this.activity = activity;
		this.someView = someView;
		this.backgroundBitmap = backgroundBitmap;
		pDialog = new ProgressDialog(activity);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setCancelable(false);
	}

	@Override
	protected Void doInBackground(Void... params) {

		// The crop is computed even when it will be discarded below.
		Bitmap bitmap = someView.getCropImage(true, backgroundBitmap);

		// With zero points there is no outline, so the whole original bitmap is saved unchanged.
		if (someView.getPointListSize() <= 0) {
			bitmap = backgroundBitmap;
		}

		// A failed save leaves SaveImage.imagePath null, and the eraser then says the image could
		// not be loaded.
		try {
			// The image is written as "crop_image" with the "cpng" extension but PNG encoding,
			// inside the app's temp folder.
			SaveImage.saveTemporaryImage(activity, bitmap, "crop_image",
					StaticUtils.appTempFolder, "cpng", CompressFormat.PNG,
					100, false);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				pDialog.dismiss();

				Intent i = new Intent(activity, Eraser_Activity.class);
				// The extra carries whatever SaveImage.imagePath holds after the save, and it is
				// null if the save failed.
				i.putExtra(Constants.crop_image, SaveImage.imagePath);
				activity.startActivity(i);
			}
		});
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				pDialog.setMessage(activity
						.getString(R.string.cropping_text_photobg));
				pDialog.show();
			}
		});
	}

}
