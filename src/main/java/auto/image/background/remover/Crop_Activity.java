/*
 * Loads the image whose path arrives in the intent, shrinks it, turns it upright by its EXIF
 * orientation and hands it to a SomeView so the user can trace a freehand outline. SomeView
 * reports drags back through dragScissor and hideScissor, which move, show and fade a scissor icon
 * over the trace. A three-item HorizontalGallery drives the screen: crop and done each start a
 * GetCropImage task with the view and the bitmap, and reset clears the trace. Leaving the screen
 * deletes the files in the app's temp folder.
 */
package auto.image.background.remover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenrilix.tasks.GetCropImage;
import com.oblerex.crop.DragScissorLisner;
import com.oblerex.crop.FreeHandDoneListener;
import com.oblerex.crop.SomeView;
import com.norbezo.HorizontalGallery;
import com.norbezo.OnCustomListener;
import com.utils.AnimationUtils;
import com.utils.BitmapUtils;
import com.utils.BtnAdapter;
import com.utils.Constants;
import com.utils.Debug;
import com.utils.ImageSize;
import com.utils.LayoutUtils;
import com.utils.SaveImage;
import com.utils.Sound;
import com.utils.StaticUtils;

import java.io.File;
import java.io.IOException;

public class Crop_Activity extends Activity implements DragScissorLisner,
		FreeHandDoneListener, OnCustomListener {

	/**
	 * Gallery positions follow the icon order built in onCreate: 0 is crop, 1 is reset (RESET_BTN
	 * below), 2 is done.
	 */
	final int CROP_BTN = 0;
	final int DONE_BTN = 2;
	Activity activity;

	Bitmap backgroundBitmap;
	HorizontalGallery btnGallery;
	String imagePath;
	RelativeLayout freeHandLayout;
	final int RESET_BTN = 1;
	Sound sound;
	ImageView scissorImage;
	SomeView someView;

	String TAG = "CropActivity";

	static {
		// Runs once when the class is first initialized, before onCreate of any instance.
		System.loadLibrary("textcam");
	}

	@Override
	public void cropDone() {

	}

	@Override
	public void dragScissor(float x, float y) {
		// Centers the icon on the touch point: with a 60-pixel-wide icon and x = 200, the left
		// edge goes to 170.
		this.scissorImage.setX(x - this.scissorImage.getWidth() / 2);
		this.scissorImage.setY(y - this.scissorImage.getHeight() / 2);

		// The icon starts hidden, so the first drag makes it visible; hideScissor fades it out
		// again.
		if (this.scissorImage.getVisibility() != View.VISIBLE) {
			this.scissorImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideScissor() {
		AnimationUtils.fadeOutAnimationHide(this.scissorImage, 300);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		activity = this;
		LayoutUtils.setContext(activity);
		this.sound = new Sound(activity);
		imagePath = getIntent().getStringExtra(Constants.image);
		Debug.showLogWithCustomTag(TAG, "imagePth-->", imagePath);
		// Without a path there is nothing to decode, so the user gets a toast and the return keeps
		// the rest of onCreate from running.
		if (imagePath == null) {
			Toast.makeText(activity,
					getString(R.string.bank_image_text_photobg),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Decoded against a 600 by 600 request; a null result closes the screen without a toast.
		backgroundBitmap = BitmapUtils.decodeSampledBitmapFromFile(imagePath,
				600, 600);
		if (backgroundBitmap == null) {
			finish();
			return;
		}
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Images without EXIF data have no orientation attribute
		String orientation = exif == null ? null : exif.getAttribute("Orientation");
		// EXIF orientation 6 means the picture must turn 90 degrees clockwise and 8 means 90
		// degrees counter-clockwise; any other value or a missing tag leaves it as is.
		if ("6".equalsIgnoreCase(orientation)) {
			backgroundBitmap = BitmapUtils.rotateBitmap(backgroundBitmap, 90);
		}
		if ("8".equalsIgnoreCase(orientation)) {
			backgroundBitmap = BitmapUtils.rotateBitmap(backgroundBitmap, -90);
		}

		backgroundBitmap = ImageSize.changeBitmapSize(backgroundBitmap);
		freeHandLayout = (RelativeLayout) activity
				.findViewById(R.id.free_hand_layoutPhotoBg);
		RelativeLayout.LayoutParams freehandLayoutParam = (RelativeLayout.LayoutParams) freeHandLayout
				.getLayoutParams();
		// The freehand container takes the exact pixel size of the final, resized bitmap.
		freehandLayoutParam.width = backgroundBitmap.getWidth();
		freehandLayoutParam.height = backgroundBitmap.getHeight();
		freeHandLayout.setLayoutParams(freehandLayoutParam);
		someView = (SomeView) activity.findViewById(R.id.some_viewPhotoBg);
		someView.setBitmap(backgroundBitmap);
		someView.setFreeHandDoneListener(this);
		someView.setDragScissorLisner(this);
		btnGallery = (HorizontalGallery) findViewById(R.id.btn_galleryPhotoBg);
		int[] icons = { R.drawable.crop_btn_selector,
				R.drawable.reset_btn_selector, R.drawable.done_btn_selector };

		btnGallery.setAdapter(new BtnAdapter(activity, icons, icons.length));
		btnGallery.setCustomClickListner(this);

		scissorImage = (ImageView) findViewById(R.id.scissor_imagePhotoBg);
		// The post defers starting the frame animation until the view has been attached.
		scissorImage.post(new Runnable() {
			public void run() {
				((AnimationDrawable) scissorImage.getBackground()).start();

			}
		});
		this.scissorImage.setVisibility(View.GONE);
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the entries directly inside the temp folder are deleted; the folder itself stays,
		// and each null check skips the cleanup when there is nothing to list.
		String folderPath = SaveImage.getDirectoryPath(activity,StaticUtils.appTempFolder);
		if(folderPath != null){
			File mfolder = new File(folderPath);
			if(mfolder != null && mfolder.isDirectory()){
				File[] lists = mfolder.listFiles();
				if(lists != null){
					for(File file : lists){
						file.delete();
					}
				}
			}
		}
	}



	@Override
	public void onItemClick(View mView, View v, int mPosition) {
		this.sound.PlaySoundPool();
		switch (mPosition) {
		// Cropping needs at least one traced point, otherwise the user is prompted instead.
		case CROP_BTN:

			if (someView.getPointListSize() <= 0) {
				Toast.makeText(this,getString(R.string.select_crop_photobg) , Toast.LENGTH_SHORT).show();
				
			} else {
				GetCropImage crop = new GetCropImage(activity, someView,
						backgroundBitmap);
				crop.execute();
			}

			break;
		case RESET_BTN:
			someView.resetView();
			break;
		case DONE_BTN:

			// Unlike the crop case, this starts the task without checking how many points were
			// traced.
			GetCropImage crop = new GetCropImage(activity, someView,
					backgroundBitmap);
			crop.execute();

			break;
		}
	}
}
