/*
 * Takes the bitmap currently held by DrawingView, which is the image after erasing, and saves it
 * as a temporary PNG. It then opens Save_Activity with the saved file path. A progress dialog that
 * the user cannot cancel is shown first and dismissed once the save has finished. As in the crop
 * step, the path is passed through the static SaveImage.imagePath.
 */
package com.zenrilix.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.AsyncTask;

import auto.image.background.remover.R;
import auto.image.background.remover.Save_Activity;

import com.utils.Constants;
import com.utils.DrawingView;
import com.utils.SaveImage;
import com.utils.StaticUtils;

import java.io.IOException;

public class GetRemoverImage extends AsyncTask<Void, Void, Void> {

	Activity activity;
	ProgressDialog pDialog;
	DrawingView drawingView;
	
	public GetRemoverImage(Activity activity,DrawingView drawingView) {
		this.activity = activity;
		this.drawingView = drawingView;
		pDialog = new ProgressDialog(activity);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setCancelable(false);
	

	}

	@Override
	protected Void doInBackground(Void... params) {

		// The bitmap is read on the worker thread, so the view should not change it while the save
		// runs.
		Bitmap	bitmap=drawingView.getBitmap();
		
		// A failed save leaves SaveImage.imagePath null, and the save screen then says the image
		// could not be loaded.
		try {
			// This uses the same name, folder and extension as the crop step, so both steps write
			// to a file called "crop_image".
			SaveImage.saveTemporaryImage(activity, bitmap, "crop_image",
					StaticUtils.appTempFolder, "cpng", CompressFormat.PNG,
					100,false);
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
				Intent i = new Intent(activity, Save_Activity.class);
				// Save_Activity receives the path under Constants.crop_image, the same key that
				// the crop step gives Eraser_Activity.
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
				// The message is read from resources when the dialog is shown, not in the
				// constructor.
				pDialog.setMessage(activity
						.getString(R.string.remove_image_text_photobg));
				pDialog.show();
			}
		});
	}

}
