/*
 * Runs FloodFill off the UI thread behind a non-cancelable progress dialog, then hands the filled
 * bitmap to the optional FloodFilledImageLisner and dismisses the dialog. setLisner has to be
 * called before the task finishes, or the result is not delivered.
 */
package com.prirara.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;

import auto.image.background.remover.R;

import com.utils.Debug;

public class MyFillingTask extends AsyncTask<Void, Void, Bitmap> {

	Bitmap bmp;
	ProgressDialog pdialog;
	Activity activity;
	Point point;
	int targetColor, replacementColor, tollerance;
	FloodFilledImageLisner lisner;
	String TAG = "MyFillingTask";

	public MyFillingTask(Activity activity, Bitmap bmp, Point point,
			int targetColor, int replacementColor, int tollerance) {
		this.targetColor = targetColor;
		this.replacementColor = replacementColor;

		this.activity = activity;
		pdialog = new ProgressDialog(activity);
		this.bmp = bmp;
		this.point = point;
		this.tollerance = tollerance;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		FloodFill floodFill = new FloodFill();
		// The target colour is read from the bitmap at the touched point, so the fill spreads from
		// whatever colour was tapped. bmp becomes the returned bitmap, which is a new one unless
		// that colour already equals the replacement.
		bmp = floodFill.floodFill_array(bmp, point,
				bmp.getPixel(point.x, point.y), replacementColor, tollerance);

		Debug.showLogWithCustomTag(TAG, "called back");

		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		if (lisner != null) {
			lisner.getFilledImage(result);
		}

		pdialog.dismiss();
	}

	@Override
	protected void onPreExecute() {

		pdialog.setCancelable(false);
		pdialog.setTitle(activity.getString(R.string.filling_dialog_title_photobg));
		pdialog.setMessage(activity.getString(R.string.filling_dialog_message_photobg));
		pdialog.show();

		super.onPreExecute();
	}

	public void setLisner(FloodFilledImageLisner lisner) {
		this.lisner = lisner;
	}

}
