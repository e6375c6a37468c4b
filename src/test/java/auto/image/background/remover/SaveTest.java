/*
 * Robolectric tests for Save_Activity. setUp sets the phone state and registers MediaStoreProvider
 * under MediaStore.AUTHORITY, so the camera path can get a content Uri. It initializes
 * Crop_Activity's class with Class.forName, which runs its static initializer. It then writes a
 * 40x40 magenta cut-out to the cache and starts Save_Activity with that path in
 * Constants.crop_image. The tests work on the moving view, whose first child is the cut-out
 * ImageView and whose background is the chosen background. Panels are opened by a click followed
 * by idle(500), so their animations run before visibility is checked.
 */
package auto.image.background.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Setting the cut-out on a new background, then saving, sharing or starting anew. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	/**
	 * Rebuilt by setUp for every test, so no state carries over between tests.
	 */
	Save_Activity save;
	/**
	 * The container that holds the cut-out as child 0; its background is what the background tests
	 * read.
	 */
	View moving;

	/**
	 * The phone's media store, as far as a camera intent asks it: the scan that gives the camera a
	 * content Uri for the app's output file, temp/temp.jpg.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * The fixed Uri returned by every call; the camera test expects exactly this value as the
		 * intent's EXTRA_OUTPUT.
		 */
		static final Uri SCANNED = Uri.parse("content://media/external/file/1");

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// This and the remaining operations answer nothing, so only call gives a useful
			// result.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		Host.phoneState();
		// Registered before the activity is built, so any media-store call made during setup
		// already reaches this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// On a phone the crop screen, which loads the renderer's library, always comes first.
		Class.forName(Crop_Activity.class.getName());
		File cut = Host.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png"), 40,
				40, Color.MAGENTA);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Save_Activity.class)
				.putExtra(Constants.crop_image, cut.getAbsolutePath());
		save = Robolectric.buildActivity(Save_Activity.class, start).setup().get();
		// Lets work posted during startup finish before the moving view is looked up.
		Host.idle(1000);
		moving = save.findViewById(R.id.moving_viewPhotoBg);
	}

	private void click(int id) {
		Host.click(save.findViewById(id));
	}

	/**
	 * Only valid once a bitmap background is set; a colour background makes this cast fail.
	 */
	private Bitmap background() {
		return ((BitmapDrawable) moving.getBackground()).getBitmap();
	}

	private boolean visible(int id) {
		return save.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void theCutOutShowsInTheMovingView() {
		ImageView cutOut = (ImageView) ((ViewGroup) moving).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) cutOut.getDrawable()).getBitmap();
		// The 40-pixel cut-out is shown scaled up to 320 pixels wide, and (100, 100) falls inside
		// its solid magenta.
		assertEquals(320, shown.getWidth());
		assertEquals(Color.MAGENTA, shown.getPixel(100, 100));
	}

	@Test
	public void theGalleryGivesNoBackgroundOrBgN() {
		click(R.id.bg_btnPhotoBg);
		Host.idle(500);
		assertTrue(visible(R.id.bg_layoutPhotoBg));
		ViewGroup entries = (ViewGroup) ((ViewGroup) save.findViewById(R.id.bg_galleryPhotoBg)).getChildAt(0);
		// The gallery's row of entries: 21 children, the first for no background and the others
		// for the numbered backgrounds.
		assertEquals(21, entries.getChildCount());

		Host.click(entries.getChildAt(0));
		// A pixel value of 0 is fully transparent, so entry 0 gives a transparent background, and
		// the view keeps its 320 width.
		assertEquals(0, background().getPixel(5, 5));
		assertEquals(320, moving.getLayoutParams().width);

		int bg7 = BitmapFactory.decodeResource(save.getResources(), R.drawable.bg7).getPixel(0, 0);
		Host.click(entries.getChildAt(7));
		assertEquals(bg7, background().getPixel(5, 5));
		// bg7 and bg6 differ at this pixel, so the check at entry 7 tells bg7 apart from its
		// neighbour bg6.
		assertNotEquals(bg7, BitmapFactory.decodeResource(save.getResources(), R.drawable.bg6).getPixel(0, 0));
	}

	@Test
	public void theColourPickersOkSetsTheColour_cancelChangesNothing() {
		click(R.id.color_btnPhotoBg);
		Dialog picker = ShadowDialog.getLatestDialog();
		((SeekBar) picker.findViewById(R.id.red_seekbarPhotoBg)).setProgress(10);
		((SeekBar) picker.findViewById(R.id.green_seekbarPhotoBg)).setProgress(200);
		((SeekBar) picker.findViewById(R.id.blue_seekbarPhotoBg)).setProgress(30);
		// OK turns the three sliders (10, 200, 30) into one ColorDrawable and dismisses the
		// picker.
		Host.click(picker.findViewById(R.id.color_okPhotoBg));
		assertEquals(Color.rgb(10, 200, 30), ((ColorDrawable) moving.getBackground()).getColor());
		assertFalse(picker.isShowing());

		click(R.id.color_btnPhotoBg);
		picker = ShadowDialog.getLatestDialog();
		// The reopened picker starts from the last accepted colour.
		assertEquals(200, ((SeekBar) picker.findViewById(R.id.green_seekbarPhotoBg)).getProgress());
		((SeekBar) picker.findViewById(R.id.red_seekbarPhotoBg)).setProgress(250);
		Drawable before = moving.getBackground();
		Host.click(picker.findViewById(R.id.color_cancelPhotoBg));
		// Cancel keeps the very same drawable object, even after red was moved to 250.
		assertSame(before, moving.getBackground());
		assertEquals(Color.rgb(10, 200, 30), ((ColorDrawable) moving.getBackground()).getColor());
	}

	@Test
	public void aPhotoFromTheGalleryOrCameraBecomesTheBackground() throws Exception {
		// A gallery that answers OK with no result leaves the background.
		Drawable before = moving.getBackground();
		click(R.id.gallery_btnPhotoBg);
		// RESULT_OK with null data leaves the background object as it was.
		shadowOf(save).receiveResult(Host.nextStarted(), Activity.RESULT_OK, null);
		assertSame(before, moving.getBackground());

		File photo = Host.png(new File(save.getCacheDir(), "photo.png"), 20, 10, Color.CYAN);
		click(R.id.gallery_btnPhotoBg);
		Intent pick = Host.nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(save).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(Color.CYAN, background().getPixel(5, 5));
		// A 20x10 photo has a 2:1 ratio, and 320 / 2 = 160 matches the height seen here at the 320
		// width.
		assertEquals(160, moving.getLayoutParams().height);

		click(R.id.camera_btnPhotoBg);
		Intent camera = Host.nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File shot = new File(Environment.getExternalStorageDirectory(), "temp/temp.jpg");
		// The camera's output target is the Uri from MediaStoreProvider.call, not a file Uri.
		assertEquals(MediaStoreProvider.SCANNED, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The "shot" is written as a PNG at the expected temp/temp.jpg path; decoding goes by
		// content, so the name's extension does not matter.
		Host.png(shot, 10, 10, Color.YELLOW);
		shadowOf(save).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// An empty result intent is enough: the background is read from the temp file.
		assertEquals(Color.YELLOW, background().getPixel(5, 5));
	}

	@Test
	public void aPinchZoomsTheCutOut_andStaysWhenOneFingerLiftsAndMoves() {
		ImageView cutOut = (ImageView) ((ViewGroup) moving).getChildAt(0);
		// The first finger goes down at (110, 150).
		cutOut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 150, 0));
		// The second finger goes down at pointer index 1; pinch places the fingers 100 apart
		// around x = 160, at 110 and 210.
		Host.pinch(cutOut, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100);
		// Spreading from 100 to 200 apart, to x = 60 and 260, doubles the span, giving scale 2.
		Host.pinch(cutOut, MotionEvent.ACTION_MOVE, 200);
		// The second finger lifts; the remaining finger then moves alone to (80, 170).
		Host.pinch(cutOut, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200);
		cutOut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 170, 0));
		float[] values = new float[9];
		cutOut.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.001);
		// Scale 2 about x = 160 gives a translation of 160 - 2 × 160 = -160, consistent with the
		// last one-finger move shifting nothing.
		assertEquals(-160f, values[Matrix.MTRANS_X], 0.001);
	}

	@Test
	public void releasingTheOpacitySliderSetsTheCutOutsAlpha() {
		click(R.id.effect_btnPhotoBg);
		Host.idle(500);
		click(R.id.opacity_btnPhotoBg);
		Host.idle(500);
		assertTrue(visible(R.id.opacity_layoutPhotoBg));
		SeekBar opacity = (SeekBar) save.findViewById(R.id.opacity_seekbarPhotoBg);
		// One timestamp for all three events keeps them in a single touch stream.
		long now = SystemClock.uptimeMillis();
		float y = opacity.getHeight() / 2f;
		// Down, move and up at 40% of the bar's width drag the slider below full and release it
		// there.
		opacity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, opacity.getWidth() * 0.4f, y, 0));
		opacity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, opacity.getWidth() * 0.4f, y, 0));
		opacity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, opacity.getWidth() * 0.4f, y, 0));
		assertTrue(opacity.getProgress() < 100);
		View cutOut = ((ViewGroup) moving).getChildAt(0);
		// On release the cut-out's alpha becomes progress / 100; for example, progress 40 gives
		// alpha 0.4.
		assertEquals(opacity.getProgress() / 100f, cutOut.getAlpha(), 0.001);
	}

	@Test
	public void doneSavesIntoTheFolder_sharesFromTemp_orStartsAnew() throws Exception {
		click(R.id.done_save_btnPhotoBg);
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.save_btn));
		File folder = new File(Environment.getExternalStorageDirectory(), "Photo BG Remover");
		// The save finishes off the main thread, so the test polls until a toast appears.
		Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(save.getString(R.string.save_image_photobg), ShadowToast.getTextOfLatestToast());
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		// Exactly one file is written to the folder, as wide as the moving view, so the saved
		// image is the view's own size.
		assertEquals(moving.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

		click(R.id.done_save_btnPhotoBg);
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.share_btn));
		Intent chooser = Host.awaitStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
				.getParcelableExtra(Intent.EXTRA_STREAM);
		File shared = new File(stream.getPath());
		// A shared image is written as a .png into the ".bg_mRemover" folder, and that file exists
		// when the chooser starts.
		assertEquals(".bg_mRemover", shared.getParentFile().getName());
		assertTrue(shared.getName().endsWith(".png"));
		assertTrue(shared.exists());

		click(R.id.done_save_btnPhotoBg);
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.new_btn));
		Intent home = Host.nextStarted();
		assertEquals(Start_Activity.class.getName(), home.getComponent().getClassName());
		// New starts Start_Activity with FLAG_ACTIVITY_CLEAR_TOP set.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aSaveOrShareThatCannotWriteSaysSo() throws Exception {
		// Files stand where the app's folder and its temp folder would be made.
		Host.png(new File(Environment.getExternalStorageDirectory(), "Photo BG Remover"), 3, 3, Color.RED);
		// With files at both folder paths neither directory can be made, so both save and share
		// fail.
		Host.png(new File(Environment.getExternalStorageDirectory(), ".bg_mRemover"), 3, 3, Color.RED);
		click(R.id.done_save_btnPhotoBg);
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.save_btn));
		// Waiting on the toast count, 1 here and 2 below, keeps each failure toast apart.
		Host.waitUntil(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(save.getString(R.string.save_failed_photobg), ShadowToast.getTextOfLatestToast());

		click(R.id.done_save_btnPhotoBg);
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.share_btn));
		Host.waitUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(save.getString(R.string.save_failed_photobg), ShadowToast.getTextOfLatestToast());
		// A failed share starts no chooser.
		assertNull(Host.nextStarted());
	}

	@Test
	public void backAsksToEdit_yesClosesTheOpenPanelOrTheScreen() {
		click(R.id.bg_btnPhotoBg);
		Host.idle(500);
		save.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Back opens a confirmation dialog with this question, even while a panel is open.
		assertEquals("Do You Want to Edit This Image",
				((TextView) ask.findViewById(R.id.txtmsgPhotoPhotoBg)).getText().toString());
		Host.click(ask.findViewById(R.id.btnoPhotoPhotoBg));
		// No leaves the open background panel in place.
		assertTrue(visible(R.id.bg_layoutPhotoBg));

		save.onBackPressed();
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btyesPhotoPhotoBg));
		Host.idle(500);
		assertFalse(visible(R.id.bg_layoutPhotoBg));
		// Yes with a panel open closes only that panel; the screen stays.
		assertFalse(save.isFinishing());

		click(R.id.effect_btnPhotoBg);
		Host.idle(500);
		save.onBackPressed();
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btyesPhotoPhotoBg));
		Host.idle(500);
		// The effect panel is closed the same way.
		assertFalse(visible(R.id.effect_btn_layoutPhotoBg));
		assertFalse(save.isFinishing());

		save.onBackPressed();
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btyesPhotoPhotoBg));
		// With no panel open, yes finishes the screen.
		assertTrue(save.isFinishing());
	}
}
