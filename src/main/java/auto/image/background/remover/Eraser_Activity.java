/*
 * Lets the user refine a cropped image by hand: the image from the intent is drawn into a
 * DrawingView, and the buttons switch it between zoom, erase, repair, magic fill, settings, reset,
 * undo and done. Sliders feed brush size, brush offset and fill tolerance into the view, and each
 * stroke and offset is divided by the latest zoom factor from ZoomView. In magic mode a touch
 * reports a point back through getTouchPoint, which saves an undo snapshot and starts a
 * MyFillingTask. Its result comes back in getFilledImage, and done hands the view to
 * GetRemoverImage. onCreate must run initValues before setParam and addLisner, because those use
 * the views it looks up.
 */
package auto.image.background.remover;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.tasks.GetRemoverImage;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prirara.utils.FloodFilledImageLisner;
import com.prirara.utils.MyFillingTask;
import com.prirara.utils.TouchFillLisner;
import com.utils.AnimationUtils;
import com.utils.BitmapUtils;
import com.utils.BrushMoveLisner;
import com.utils.Constants;
import com.utils.Debug;
import com.utils.DrawingView;
import com.utils.ImageSize;
import com.utils.LayoutUtils;
import com.utils.Sound;
import com.utils.ZoomView;

import java.util.ArrayList;
import java.util.Random;

public class Eraser_Activity extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		FloodFilledImageLisner, TouchFillLisner, BrushMoveLisner,
		ZoomView.ZoomViewListener {

	Activity activity;
	RelativeLayout bottomLayout;
	SeekBar brushSizeSeekBar;
	Bitmap centerBitmap;
	PointF circleImageViewPoint;
	ImageView circleMoveShape;
	Bitmap dotBitmap;
	ImageView dotImageView;
	DrawingView drawingView;
	InterstitialAd interstitial;
	Bitmap mImage;
	LinearLayout magicLayout;
	SeekBar magicSeekBar;
	Runnable myRunnable;
	SeekBar offsetSeekBar;
	LinearLayout settingLayout;
	Sound sound;
	RelativeLayout textLayout;
	Handler timerLayoutHandler;
	ImageView undoImageView;
	ArrayList<View> viewLists;
	ZoomView zoomView;
	TextView selectionText;
	String TAG = "RemoverActivity";

	/**
	 * Each button listed here gets this activity as its click listener and is added to the
	 * entrance animation in random order.
	 */
	int[] btnIDs = { R.id.zoom_btnPhotoBg, R.id.eraser_btnPhotoBg,
			R.id.history_btnPhotoBg, R.id.thresold_btnPhotoBg,
			R.id.reset_btnPhotoBg, R.id.setting_btnPhotoBg,
			R.id.undo_btnPhotoBg, R.id.done_remove_btnPhotoBg };

	/**
	 * These defaults are used until a slider moves. The sliders get their starting progress before
	 * any listener is attached, so startup never recomputes them.
	 */
	float defaultBrushSize = 25;

	int defaultOffSet = 0;

	int defaultTollerance = 30;

	/**
	 * Each slider runs 0 to 100, and onProgressChanged maps that range linearly into the min and
	 * max pairs below.
	 */
	int maxBrushSize = 70;

	int maxOffSet = 150;
	int maxTollrance = 100;

	int minBrushSize = 15;

	int minOffSet = 0;
	int minTollrance = 10;
	InterstitialAd interstitialAd;

	/**
	 * Holds the last factor from onZoomStarted; brush size and offset are divided by it so strokes
	 * keep their on-screen size when zoomed.
	 */
	float zoomValue = 1.0f;

	private void addLisner() {

		for (int i : btnIDs)
			findViewById(i).setOnClickListener(this);

		offsetSeekBar.setOnSeekBarChangeListener(this);
		brushSizeSeekBar.setOnSeekBarChangeListener(this);
		magicSeekBar.setOnSeekBarChangeListener(this);
		drawingView.setLisner(this);
		drawingView.setTouchFillLisner(this);

	}

	private void adjustHandler(int timerValue) {
		// Clears any pending hide before posting a new one, so repeated taps restart the delay
		// instead of stacking several fades.
		timerLayoutHandler.removeCallbacksAndMessages(null);
		timerLayoutHandler.postDelayed(myRunnable, timerValue);
	}

	private void hideBrushSetting() {
		if (settingLayout.getVisibility() == View.VISIBLE)
			AnimationUtils.slideAnimationPositionToBottom(settingLayout, 350);
		if (magicLayout.getVisibility() == View.VISIBLE)
			AnimationUtils.slideAnimationPositionToBottom(magicLayout, 350);
	}

	private void initValues() {
		sound = new Sound(activity);
		viewLists = new ArrayList<View>();
		bottomLayout = (RelativeLayout) findViewById(R.id.btn_layoutPhotoBg);
		String imagePath = getIntent().getStringExtra(Constants.crop_image);
		// On failure the activity finishes and returns early, leaving later fields null; onCreate
		// checks isFinishing before anything uses them.
		if (imagePath == null) {
			Toast.makeText(activity,
					getString(R.string.image_not_load_photobg),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mImage = BitmapUtils
				.decodeSampledBitmapFromFile(imagePath, 600, 600);
		if (mImage == null) {
			Toast.makeText(activity,
					getString(R.string.image_not_load_photobg),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mImage = ImageSize.changeBitmapSize(mImage);
		drawingView = (DrawingView) findViewById(R.id.drawing_viewPhotoBg);
		drawingView.setCanvasImage(activity, mImage);
		// The view starts in eraser mode with a 25-pixel stroke and no offset.
		drawingView.eraser();
		drawingView.setStrokeValue(defaultBrushSize);
		drawingView.setOffSet(0, 0);
		zoomView = (ZoomView) findViewById(R.id.zoom_viewPhotoBg);
		zoomView.setListner(this);
		selectionText = (TextView) findViewById(R.id.selection_textPhotoBg);
		textLayout = (RelativeLayout) findViewById(R.id.text_layoutPhotoBg);
		timerLayoutHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				AnimationUtils.fadeOutAnimationHide(textLayout, 300);
			}
		};

		settingLayout = (LinearLayout) findViewById(R.id.seek_bar_layoutPhotoBg);
		offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbarPhotoBg);
		brushSizeSeekBar = ((SeekBar) findViewById(R.id.brush_size_seekbarPhotoBg));
		// Progress 25 is set before the listener is attached, so no callback fires and the brush
		// stays at 25 rather than the mapped 28.75.
		brushSizeSeekBar.setMax(100);
		brushSizeSeekBar.setProgress((int) defaultBrushSize);
		offsetSeekBar.setMax(100);

		offsetSeekBar.setProgress(defaultOffSet);
		magicLayout = ((LinearLayout) findViewById(R.id.magic_layoutPhotoBg));
		magicSeekBar = ((SeekBar) findViewById(R.id.magic_seekbarPhotoBg));
		magicSeekBar.setMax(100);
		// Progress 20 would map to a tolerance of 28, but no callback fires here, so the fill uses
		// 30 until the slider moves.
		magicSeekBar.setProgress(20);
		centerBitmap = BitmapUtils.decodeSampledBitmapFromResource(activity,
				R.drawable.close_icon, 600, 600);
		circleMoveShape = ((ImageView) findViewById(R.id.draw_imagePhotoBg));
		circleMoveShape.setImageBitmap(BitmapUtils.scaleBitmap(centerBitmap,
				defaultBrushSize, defaultBrushSize));
		dotBitmap = BitmapUtils.getCircleBitmap(15, 15, Color.WHITE);
		dotImageView = ((ImageView) findViewById(R.id.dot_imagePhotoBg));
		dotImageView.setImageBitmap(dotBitmap);
		circleImageViewPoint = new PointF();
		// Records the circle's position 100 ms later as the base y that the offset slider
		// subtracts from; moveBrush replaces it on each move.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				circleImageViewPoint.set(circleMoveShape.getX(),
						circleMoveShape.getY());

			}
		}, 100L);
		undoImageView = ((ImageView) findViewById(R.id.undo_samplePhotoBg));
		randomAnim();
	}

	private void playAnim() {
		ArrayList<Animator> listAnimator = AnimationUtils.sequenceAnimation(viewLists, 500, 100, 0.0f, 1.0f);
		AnimatorSet set = new AnimatorSet();
		// All animators go into one AnimatorSet; the delays come from sequenceAnimation over
		// viewLists' random order. Because onResume calls this, the entrance replays on every
		// resume.
		set.playTogether(listAnimator);
		set.start();
	}

	// Collects the buttons in random order for the entrance animation
	private void randomAnim() {

		// Draws random indices until every button has been added once; the contains check drops
		// repeats, so the list ends with each button exactly once.
		while (viewLists.size() < btnIDs.length) {
			int num = new Random().nextInt(btnIDs.length);
			if (!viewLists.contains(findViewById(btnIDs[num]))) {
				viewLists.add(findViewById(btnIDs[num]));
				Debug.showLogWithCustomTag(TAG, "not contain-->",
						viewLists.size());
			}
		}

	}

	private void setParam() {

		RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout
				.getLayoutParams();
		// The button bar takes 24 percent of the window height: a 1920-pixel window gives 46080 /
		// 100 = 460 pixels after integer division.
		bottomLayoutParams.height = (LayoutUtils.getWindowHeight() * 24 / 100);
		bottomLayout.setLayoutParams(bottomLayoutParams);

		FrameLayout.LayoutParams drawingLayoutParams = (FrameLayout.LayoutParams) drawingView
				.getLayoutParams();
		// The drawing view is sized in pixels to the resized image.
		drawingLayoutParams.width = mImage.getWidth();
		drawingLayoutParams.height = mImage.getHeight();
		this.drawingView.setLayoutParams(drawingLayoutParams);
		zoomView.setEnableZoom(false);
		drawingView.setEnableDrawing(true);

	}

	@Override
	public void getFilledImage(Bitmap f_Img) {
		// The filled result is shown in the undo preview and becomes the drawing view's bitmap.
		undoImageView.setImageBitmap(f_Img);
		drawingView.updateBitmap(f_Img);

	}

	@Override
	public void getTouchPoint(int x, int y) {
		Bitmap mbitmap = drawingView.getBitmap();
		// The current bitmap goes onto the undo list before the fill starts, so undo can restore
		// the state before this touch.
		drawingView.addInUndoList(mbitmap);
		Point pickPoint = new Point(x, y);

		int pickColor = mbitmap.getPixel(x, y);
		// Touching an already transparent pixel starts no fill.
		if (pickColor != Color.TRANSPARENT) {
			MyFillingTask fillingTask = new MyFillingTask(this, mbitmap, pickPoint,
					pickColor, 0, defaultTollerance);
			// Registering this activity routes the filled bitmap back to getFilledImage.
			fillingTask.setLisner(this);
			fillingTask.execute();
		}
	}

	@Override
	public void moveBrush(float rawX, float rawY, float x, float y) {

		// The brush circle is centered on the view-relative point, while the dot below follows the
		// raw touch point.
		circleMoveShape
				.setX(x - this.circleMoveShape.getWidth() / 2);
		circleMoveShape
				.setY(y - this.circleMoveShape.getHeight() / 2);
		// Stores the unshifted y from rawY. The offset slider later subtracts its offset from this
		// base, so repeated changes do not accumulate.
		circleImageViewPoint.set(circleMoveShape.getX(), rawY
				- this.circleMoveShape.getHeight() / 2);
		dotImageView
				.setX(rawX - this.dotImageView.getWidth() / 2);
		dotImageView
				.setY(rawY - this.dotImageView.getHeight() / 2);

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel, checking settings before magic, and leaves the screen
		// only when neither is showing.
		if (settingLayout.getVisibility() == View.VISIBLE)
			AnimationUtils
					.slideAnimationPositionToBottom(settingLayout, 350);
		else if (magicLayout.getVisibility() == View.VISIBLE)
			AnimationUtils.slideAnimationPositionToBottom(magicLayout, 350);
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {

		this.sound.PlaySoundPool();
		switch (view.getId()) {
		// Zoom mode turns off drawing and filling so gestures go to ZoomView; the hint text shows
		// only if it isn't already visible.
		case R.id.zoom_btnPhotoBg:
			hideBrushSetting();
			zoomView.setEnableZoom(true);
			drawingView.setEnableDrawing(false);
			drawingView.setFilled(false);
			if (textLayout.getVisibility() != View.VISIBLE) {
				selectionText.setText(getString(R.string.zoom_text_photobg));
				AnimationUtils.fadeInAnimationVisible(textLayout, 300);
				// The hint fades out after 900 ms.
				adjustHandler(900);
			}
			break;
		case R.id.eraser_btnPhotoBg:
			hideBrushSetting();
			drawingView.eraser();
			drawingView.setFilled(false);
			zoomView.setEnableZoom(false);
			drawingView.setEnableDrawing(true);
			if (textLayout.getVisibility() != View.VISIBLE) {
				selectionText.setText(getString(R.string.eraser_text_photobg));
				AnimationUtils.fadeInAnimationVisible(textLayout, 300);
				adjustHandler(900);
			}
			break;
		case R.id.history_btnPhotoBg:
			hideBrushSetting();
			// Repair paints normally instead of erasing, which is how erased areas are drawn back.
			drawingView.normalPaint();
			zoomView.setEnableZoom(false);
			drawingView.setEnableDrawing(true);
			drawingView.setFilled(false);
			if (textLayout.getVisibility() != View.VISIBLE) {
				selectionText.setText(getString(R.string.repair_text_photobg));
				AnimationUtils.fadeInAnimationVisible(textLayout, 300);
				adjustHandler(900);
			}
			break;

		case R.id.thresold_btnPhotoBg:
			// Magic mode resets zoom, stops free drawing and arms filling, so touches reach
			// getTouchPoint instead of drawing strokes.
			zoomView.setOriginalZoom();
			zoomView.setEnableZoom(false);
			drawingView.setEnableDrawing(false);
			drawingView.setFilled(true);

			if (textLayout.getVisibility() != View.VISIBLE) {
				selectionText.setText(getString(R.string.magic_text_photobg));
				AnimationUtils.fadeInAnimationVisible(textLayout, 300);
				adjustHandler(900);
			}

			// If the settings panel is up it slides down first; the magic panel rises after 350
			// ms, once the 250 ms slide has finished.
			if (settingLayout.getVisibility() == View.VISIBLE) {
				AnimationUtils
						.slideAnimationPositionToBottom(settingLayout, 250);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						AnimationUtils.slideAnimationBottomToPosition(
								magicLayout, 250);

					}
				}, 350L);
			} else if (magicLayout.getVisibility() != View.VISIBLE) {
				AnimationUtils.slideAnimationBottomToPosition(magicLayout, 350);
			}
			break;

		case R.id.reset_btnPhotoBg:
			// Reset asks for confirmation first; the panels are hidden whatever the answer.
			resetAlert(activity);
			hideBrushSetting();
			break;

		case R.id.setting_btnPhotoBg:
			// This swap mirrors the one in the magic case, with the two panels' roles reversed.
			if (magicLayout.getVisibility() == View.VISIBLE) {
				AnimationUtils
						.slideAnimationPositionToBottom(magicLayout, 250);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						AnimationUtils.slideAnimationBottomToPosition(
								settingLayout, 250);
					}
				}, 350L);
			} else if (settingLayout.getVisibility() != View.VISIBLE) {
				AnimationUtils.slideAnimationBottomToPosition(settingLayout,
						350);

			}
			break;

		case R.id.undo_btnPhotoBg:
			// The activity and the loaded image are passed so the view can undo its last step.
			drawingView.undoDrawing(activity, mImage);
			break;

		case R.id.done_remove_btnPhotoBg:
			// The drawing view is handed to GetRemoverImage as it stands.
			GetRemoverImage removeImageAsync = new GetRemoverImage(activity,drawingView);
			removeImageAsync.execute();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remover);
		activity = this;

		AdView mAdView = (AdView) findViewById(R.id.adView3);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The interstitial is shown as soon as it finishes loading; a failed load is
				// ignored.
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
		LayoutUtils.setContext(activity);
		initValues();
		// initValues may have called finish on a missing or unreadable image, and this return
		// keeps setParam and addLisner from touching null fields.
		if (isFinishing())
			return;
		setParam();
		addLisner();

	
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {

		if (seekBar == this.brushSizeSeekBar) {
			// Maps progress to 15..70 in floating point: progress 50 gives 55 × 0.5 + 15 = 42.5,
			// sent to the view as 21.25 at zoom 2.
			defaultBrushSize = (maxBrushSize - minBrushSize) * progress / 100.f + minBrushSize;

			drawingView.setStrokeValue(defaultBrushSize / zoomValue);
			this.circleMoveShape
					.setImageBitmap(BitmapUtils.scaleBitmap(
							this.centerBitmap, defaultBrushSize,
							defaultBrushSize));

		} else if (seekBar == this.offsetSeekBar) {
			// Uses integer math over 0..150: progress 50 gives 75, and progress 1 gives 150 / 100
			// = 1.
			defaultOffSet = (maxOffSet - minOffSet) * progress / 100 + minOffSet;

			// The view gets the offset both divided by the zoom factor and unscaled: 75 at zoom 2
			// gives 37.5 and 75.
			this.drawingView.setOffSet(this.defaultOffSet / this.zoomValue, defaultOffSet);
			// The circle moves up by the offset from the base y that moveBrush stored, so repeated
			// slider moves don't accumulate.
			this.circleMoveShape.setY(this.circleImageViewPoint.y
					- this.defaultOffSet);
		}else if(seekBar == this.magicSeekBar){
			// Maps progress to 10..100 with integer math: progress 20 gives 90 × 20 / 100 + 10 =
			// 28.
			defaultTollerance = (maxTollrance - minTollrance) * progress / 100 + minTollrance;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		playAnim();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onZoomEnded(float zoomFactor, float curNewWidthF,
							float curNewHeightF) {

	}

	@Override
	public void onZoomStarted(float zoomFactor, float curNewWidthF,
							  float curNewHeightF) {
		// Only the start of a zoom updates the factor; onZooming and onZoomEnded do nothing, so
		// stroke and offset follow the factor reported when the gesture began.
		zoomValue = zoomFactor;
		float brushSize = defaultBrushSize
				/ zoomValue;
		// A 25-pixel brush at zoom 2 becomes a 12.5-pixel stroke.
		drawingView.setStrokeValue(brushSize);
		drawingView.setOffSet(this.defaultOffSet / this.zoomValue,this.defaultOffSet);

	}

	@Override
	public void onZooming(float zoomFactor, float curNewWidthF,
						  float curNewHeightF) {

	}

	/**
	 * Builds a confirmation dialog; Cancel only closes it, and Reset reloads the image into the
	 * view.
	 */
	public void resetAlert(final Activity activity1) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(activity1,
						android.R.style.Theme_DeviceDefault_Dialog_MinWidth));
		builder.setTitle(R.string.reset_alert_title_photobg);
		builder.setMessage(R.string.reset_alert_string_photobg);
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}

				});
		builder.setPositiveButton("Reset",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The reload uses mImage, the bitmap decoded and resized in initValues.
						drawingView.setCanvasImage(activity1, mImage);

					}
				});
		builder.show();

	}

	@Override
	public void undoMethod(Bitmap b) {
		// The drawing view calls this to refresh the undo preview with the given bitmap.
		undoImageView.setImageBitmap(b);
	}

}
