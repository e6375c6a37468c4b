/*
 * Drives Crop_Activity with a generated photo and checks the traced crop. Each test starts the
 * screen with the photo's path in the intent, finds the outline view and feeds it touch events
 * directly. Results are read from the PNG path handed to the next screen, or from getCropImage on
 * the screen's backgroundBitmap. The pixel checks rely on outline points being pixels of that 320
 * x 320 bitmap.
 */
package auto.image.background.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.oblerex.crop.SomeView;
import com.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Tracing the subject and cropping it out. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

	Crop_Activity crop;
	SomeView outline;

	@Before
	public void setUp() throws Exception {
		Host.phoneState();
		// A 40 x 40 gradient, which the screen scales to its 320 x 320 working size.
		int[] pixels = new int[40 * 40];
		// Pixel i sits at column i % 40 and row i / 40. Red rises 6 per column and green 6 per
		// row, so no two pixels match, and an equal colour proves an equal position.
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = Color.rgb(i % 40 * 6, i / 40 * 6, 128);
		}
		File photo = Host.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"),
				40, 40, pixels);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Crop_Activity.class)
				.putExtra(Constants.image, photo.getAbsolutePath());
		crop = Robolectric.buildActivity(Crop_Activity.class, start).setup().get();
		outline = (SomeView) crop.findViewById(R.id.some_viewPhotoBg);
	}

	private void touch(int action, float x, float y) {
		outline.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Traces the outline through the points, then lifts the finger. */
	private void trace(float... xy) {
		// SomeView adds a point on the down and on each move but none on the lift, so n coordinate
		// pairs give an outline of n points.
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/** Taps the button at the position of the bottom gallery. */
	private void button(int position) {
		Host.click(crop.findViewById(R.id.btn_galleryPhotoBg).findViewById(position));
	}

	@Test
	public void cropOpensTheEraserWithTheTracedPartOnly() throws Exception {
		trace(80, 80, 240, 80, 240, 240, 80, 240);
		button(0);
		Intent eraser = Host.awaitStarted();
		assertEquals(Eraser_Activity.class.getName(), eraser.getComponent().getClassName());
		Bitmap cut = BitmapFactory.decodeFile(eraser.getStringExtra(Constants.crop_image));

		assertEquals(320, cut.getWidth());
		assertEquals(crop.backgroundBitmap.getPixel(160, 160), cut.getPixel(160, 160));
		// Pixel (81, 238) has its centre at (81.5, 238.5), just inside the edges x = 80 and y =
		// 240. The centres of (78, 160) and (160, 242) fall just outside.
		assertEquals(crop.backgroundBitmap.getPixel(81, 238), cut.getPixel(81, 238));
		assertEquals(0, Color.alpha(cut.getPixel(78, 160)));
		assertEquals(0, Color.alpha(cut.getPixel(160, 242)));
		assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
	}

	@Test
	public void doneWithNoOutlineTakesTheWholePhoto() throws Exception {
		// With no outline, position 2 is expected to pass the uncut photo on.
		button(2);
		Bitmap cut = BitmapFactory.decodeFile(Host.awaitStarted().getStringExtra(Constants.crop_image));
		assertEquals(crop.backgroundBitmap.getPixel(0, 0), cut.getPixel(0, 0));
		assertEquals(crop.backgroundBitmap.getPixel(319, 319), cut.getPixel(319, 319));
	}

	@Test
	public void cropWithNoOutlineAsksForOne_andResetEmptiesIt() throws Exception {
		button(0);
		assertEquals(crop.getString(R.string.select_crop_photobg), ShadowToast.getTextOfLatestToast());
		// Without an outline, crop only warns and starts nothing.
		assertNull(Host.nextStarted());

		trace(10, 10, 100, 10, 100, 100);
		assertEquals(3, outline.getPointListSize());
		button(1);
		assertEquals(0, outline.getPointListSize());
	}

	@Test
	public void theScissorFollowsADragAndHidesAfterTheLift() {
		View scissor = crop.findViewById(R.id.scissor_imagePhotoBg);
		assertEquals(View.GONE, scissor.getVisibility());
		touch(MotionEvent.ACTION_DOWN, 100, 120);
		assertEquals(View.VISIBLE, scissor.getVisibility());
		// The scissor is expected to be centred on the touch's x.
		assertEquals(100 - scissor.getWidth() / 2, scissor.getX(), 0.01);
		touch(MotionEvent.ACTION_UP, 100, 120);
		// After 500 ms the scissor may be INVISIBLE or GONE; the check only rules out VISIBLE.
		Host.idle(500);
		assertNotEquals(View.VISIBLE, scissor.getVisibility());
	}

	@Test
	public void aNotchOfTheOutlineStaysOutside() {
		// A U: two arms joined at the bottom, with the notch between them open at the top.
		trace(40, 40, 120, 40, 120, 200, 200, 200, 200, 40, 280, 40, 280, 280, 40, 280);
		// Row 100 crosses the edges at x = 40, 120, 200 and 280. At x 160 two crossings lie to the
		// left, an even count, so the notch is outside, while x 80 and x 240 pass one and three
		// crossings. Row 240 crosses only x = 40 and 280, so the base is inside.
		Bitmap cut = outline.getCropImage(true, crop.backgroundBitmap);
		assertEquals(0, Color.alpha(cut.getPixel(160, 100)));
		assertNotEquals(0, Color.alpha(cut.getPixel(80, 100)));
		assertNotEquals(0, Color.alpha(cut.getPixel(240, 100)));
		assertNotEquals(0, Color.alpha(cut.getPixel(160, 240)));
	}
}
