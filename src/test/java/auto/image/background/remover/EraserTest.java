/*
 * Drives Eraser_Activity with a two-tone cut-out and checks its modes, undo, magic fill, brush
 * sliders, zoom, reset and save. Touches go to the ZoomView container rather than the drawing, so
 * zoom mode can take them first. Private state of the drawing view is read by field name, and its
 * bitmap is compared by identity, since each change is expected to install a new one.
 * drawTheCutOut must run before any check that reads the drawing's pixels.
 */
package auto.image.background.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirara.utils.FloodFill;
import com.utils.Constants;
import com.utils.ZoomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** Erasing, repairing and magic-filling the cut-out. */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {

	/**
	 * The greys differ by 20 in each channel, which decides whether a fill's tolerance reaches
	 * across.
	 */
	static final int GREY = Color.rgb(100, 100, 100), LIGHT_GREY = Color.rgb(120, 120, 120);

	Eraser_Activity eraser;
	ZoomView zoom;
	View drawing;

	@Before
	public void setUp() throws Exception {
		Host.phoneState();
		// A 40 x 40 cut-out, grey on the left and light grey on the right, which the screen scales
		// to 320 x 320.
		int[] pixels = new int[40 * 40];
		for (int i = 0; i < pixels.length; i++) {
			// Columns 0 to 19 are grey and 20 to 39 light grey; at 320 wide the split falls at x
			// 160.
			pixels[i] = i % 40 < 20 ? GREY : LIGHT_GREY;
		}
		File cut = Host.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png"), 40,
				40, pixels);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Eraser_Activity.class)
				.putExtra(Constants.crop_image, cut.getAbsolutePath());
		eraser = Robolectric.buildActivity(Eraser_Activity.class, start).setup().get();
		Host.idle(1000);
		zoom = (ZoomView) eraser.findViewById(R.id.zoom_viewPhotoBg);
		drawing = eraser.drawingView;
	}

	private void click(int id) {
		Host.click(eraser.findViewById(id));
	}

	private String hint() {
		return ((TextView) eraser.findViewById(R.id.selection_textPhotoBg)).getText().toString();
	}

	private boolean visible(int id) {
		return eraser.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A one-finger touch given to the zoom container, at a point of the drawing. */
	private void touch(int action, float x, float y) {
		// The drawing's left and top are added, so x and y are drawing pixels only while zoom is 1
		// and unmoved. The zoom test's later touches still work, because ZoomView uses only
		// differences between points.
		zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, drawing.getLeft() + x,
				drawing.getTop() + y, 0));
	}

	private void stroke() {
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		touch(MotionEvent.ACTION_MOVE, 90, 60);
		touch(MotionEvent.ACTION_UP, 90, 60);
	}

	private List<?> undoList() {
		// Field names are looked up as strings, so renaming undoBitmapList, strokeValue, isEraser,
		// pathOffset or undoBitmap breaks these tests only at run time.
		return ReflectionHelpers.getField(drawing, "undoBitmapList");
	}

	private float stroke(View drawing) {
		return ReflectionHelpers.<Float>getField(drawing, "strokeValue");
	}

	/** What the phone's canvas draws when the screen loads the cut-out, and this host leaves out. */
	private void drawTheCutOut() {
		Bitmap bitmap = eraser.drawingView.getBitmap();
		int[] pixels = new int[320 * 320];
		// The loaded image and the drawing's bitmap are both taken to be 320 x 320.
		eraser.mImage.getPixels(pixels, 0, 320, 0, 0, 320, 320);
		bitmap.setPixels(pixels, 0, 320, 0, 0, 320, 320);
	}

	@Test
	public void eachModeButtonSetsItsModeAndShowsItsHint() {
		click(R.id.zoom_btnPhotoBg);
		assertEquals(eraser.getString(R.string.zoom_text_photobg), hint());
		assertTrue(visible(R.id.text_layoutPhotoBg));
		stroke();
		// ZoomView intercepts every touch while its zoom is enabled, so in zoom mode the stroke is
		// expected not to reach the drawing.
		assertEquals("zoom takes the touches", 0, undoList().size());
		Host.idle(1500);
		assertFalse(visible(R.id.text_layoutPhotoBg));

		click(R.id.history_btnPhotoBg);
		assertEquals(eraser.getString(R.string.repair_text_photobg), hint());
		assertFalse(ReflectionHelpers.<Boolean>getField(drawing, "isEraser"));
		stroke();
		assertEquals("repair draws", 1, undoList().size());
		Host.idle(1500);

		click(R.id.eraser_btnPhotoBg);
		assertEquals(eraser.getString(R.string.eraser_text_photobg), hint());
		assertTrue(ReflectionHelpers.<Boolean>getField(drawing, "isEraser"));
		stroke();
		assertEquals("erase draws", 2, undoList().size());
		Host.idle(1500);

		click(R.id.thresold_btnPhotoBg);
		assertEquals(eraser.getString(R.string.magic_text_photobg), hint());
		Host.idle(500);
		assertTrue(visible(R.id.magic_layoutPhotoBg));
		stroke();
		// Each drawing mode adds exactly one snapshot per stroke, so the count reads 1, 2 and then
		// 3.
		assertEquals("magic fills instead of drawing", 3, undoList().size());

		click(R.id.setting_btnPhotoBg);
		Host.idle(1000);
		assertFalse(visible(R.id.magic_layoutPhotoBg));
		assertTrue(visible(R.id.seek_bar_layoutPhotoBg));
	}

	@Test
	public void aStrokePushesAnUndoSnapshotWhichUndoRestores() {
		click(R.id.undo_btnPhotoBg);
		// With an empty undo list, undo only shows a toast.
		assertEquals(eraser.getString(R.string.no_more_undo_photobg), ShadowToast.getTextOfLatestToast());

		Bitmap before = eraser.drawingView.getBitmap();
		stroke();
		assertEquals(1, undoList().size());
		Bitmap snapshot = (Bitmap) undoList().get(0);
		assertSame(snapshot, ((BitmapDrawable) eraser.undoImageView.getDrawable()).getBitmap());
		// The snapshot is a new bitmap, not the one held before the stroke, and the undo preview
		// shows that same object.
		assertNotSame(before, snapshot);

		click(R.id.undo_btnPhotoBg);
		assertEquals(0, undoList().size());
		// Undo pops the snapshot and installs a fresh bitmap of the same width, not the earlier
		// object.
		assertNotSame(before, eraser.drawingView.getBitmap());
		assertEquals(snapshot.getWidth(), eraser.drawingView.getBitmap().getWidth());
	}

	@Test
	public void magicFillsTheTouchedColourWithinTheSlidersTolerance() throws Exception {
		drawTheCutOut();
		click(R.id.thresold_btnPhotoBg);
		SeekBar tolerance = (SeekBar) eraser.findViewById(R.id.magic_seekbarPhotoBg);

		// Tolerance 10: the light grey, 20 away, stays.
		tolerance.setProgress(0);
		final Bitmap first = eraser.drawingView.getBitmap();
		touch(MotionEvent.ACTION_DOWN, 40, 100);
		// The fill is expected to replace the drawing's bitmap, so waiting for a different object
		// means it has finished. The filled result is read from the undo preview.
		Host.waitUntil(() -> eraser.drawingView.getBitmap() != first);
		Bitmap filled = ((BitmapDrawable) eraser.undoImageView.getDrawable()).getBitmap();
		// (40, 100) and (100, 300) lie in the grey half, joined to the touch; (200, 100) is light
		// grey.
		assertEquals(0, filled.getPixel(40, 100));
		assertEquals(0, filled.getPixel(100, 300));
		assertEquals(LIGHT_GREY, filled.getPixel(200, 100));

		// Tolerance 32 takes both greys.
		drawTheCutOut();
		tolerance.setProgress(25);
		final Bitmap second = eraser.drawingView.getBitmap();
		touch(MotionEvent.ACTION_DOWN, 40, 100);
		Host.waitUntil(() -> eraser.drawingView.getBitmap() != second);
		filled = ((BitmapDrawable) eraser.undoImageView.getDrawable()).getBitmap();
		assertEquals(0, filled.getPixel(200, 100));
		assertEquals(0, filled.getPixel(319, 319));

		// The slider's end is the highest tolerance.
		tolerance.setProgress(tolerance.getMax());
		assertEquals(100, eraser.defaultTollerance);
	}

	@Test
	public void theFillTakesJoinedPixelsWithinToleranceUpToTheEdges() {
		// n differs from o by 4 in red and green, within tolerance 5; x differs by 30 in blue,
		// outside it.
		int o = Color.rgb(10, 200, 10), n = Color.rgb(14, 196, 10), x = Color.rgb(10, 200, 40);
		int[] pixels = {
				o, o, x, o,
				n, o, x, o,
				o, o, x, o };
		Bitmap bitmap = Bitmap.createBitmap(pixels, 4, 3, Bitmap.Config.ARGB_8888);
		Bitmap filled = new FloodFill().floodFill_array(bitmap, new Point(1, 1), o, 0, 5);
		int[] result = new int[12];
		filled.getPixels(result, 0, 4, 0, 0, 4, 3);
		// The fill starts at (1, 1) and clears the two left columns, n included. The x column
		// walls it off, so the right column keeps o even though it matches.
		int[] expected = {
				0, 0, x, o,
				0, 0, x, o,
				0, 0, x, o };
		for (int i = 0; i < 12; i++) {
			assertEquals("pixel " + i, expected[i], result[i]);
		}
	}

	@Test
	public void theBrushSlidersAndTheZoomSetTheStroke() {
		((SeekBar) eraser.findViewById(R.id.brush_size_seekbarPhotoBg)).setProgress(50);
		assertEquals(42.5f, stroke(drawing), 0.001);

		click(R.id.zoom_btnPhotoBg);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// ZoomView sets zoom to the starting zoom times the current finger spacing over the
		// starting spacing, clamped to 1 to 8, so this pinch is expected to give 1 × 200 / 100 =
		// 2.
		Host.pinch(zoom, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100);
		Host.pinch(zoom, MotionEvent.ACTION_MOVE, 200);
		Host.pinch(zoom, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertEquals(2f, drawing.getScaleX(), 0.001);
		// The stroke is divided by the zoom: 42.5 / 2 = 21.25.
		assertEquals(21.25f, stroke(drawing), 0.001);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 130, 110);
		touch(MotionEvent.ACTION_UP, 130, 110);
		// A one-finger move adds its raw difference, 130 − 100 = 30, to the translation, without
		// dividing by the zoom.
		assertEquals(30f, drawing.getTranslationX(), 0.001);

		ImageView brush = (ImageView) eraser.findViewById(R.id.draw_imagePhotoBg);
		float brushY = eraser.circleImageViewPoint.y;
		((SeekBar) eraser.findViewById(R.id.offset_seekbarPhotoBg)).setProgress(50);
		// Offset progress 50 is expected to give a path offset of 37.5 and to lift the brush image
		// by 75.
		assertEquals(75f / 2, ReflectionHelpers.<Float>getField(drawing, "pathOffset"), 0.001);
		assertEquals(brushY - 75, brush.getY(), 0.001);

		click(R.id.thresold_btnPhotoBg);
		// Entering magic mode restores zoom 1, no translation and the unzoomed stroke.
		assertEquals(1f, drawing.getScaleX(), 0.001);
		assertEquals(0f, drawing.getTranslationX(), 0.001);
		assertEquals(42.5f, stroke(drawing), 0.001);
	}

	@Test
	public void withNoImageItSaysSoAndCloses() {
		Eraser_Activity none = Robolectric.buildActivity(Eraser_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Eraser_Activity.class)).setup().get();
		// With no image path in the intent, the screen toasts and finishes.
		assertTrue(none.isFinishing());
		assertEquals(none.getString(R.string.image_not_load_photobg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetAsksFirstAndYesPutsTheLoadedImageBack() {
		stroke();
		Bitmap drawn = eraser.drawingView.getBitmap();
		click(R.id.reset_btnPhotoBg);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(eraser.getString(R.string.reset_alert_string_photobg),
				shadowOf(ask).getMessage().toString());
		Host.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		// No leaves the drawn bitmap in place; yes replaces it and makes the loaded image the undo
		// base.
		assertSame(drawn, eraser.drawingView.getBitmap());

		click(R.id.reset_btnPhotoBg);
		Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertNotSame(drawn, eraser.drawingView.getBitmap());
		assertSame(eraser.mImage, ReflectionHelpers.getField(drawing, "undoBitmap"));
	}

	@Test
	public void doneOpensTheSaveScreenWithThePng() throws Exception {
		drawTheCutOut();
		click(R.id.done_remove_btnPhotoBg);
		Intent next = Host.awaitStarted();
		assertEquals(Save_Activity.class.getName(), next.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra(Constants.crop_image));
		// The saved PNG keeps grey on the left and light grey on the right.
		assertEquals(GREY, saved.getPixel(10, 10));
		assertEquals(LIGHT_GREY, saved.getPixel(300, 10));
		assertNotEquals(0, saved.getWidth());
	}
}
