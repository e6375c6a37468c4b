package auto.image.background.remover;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The host's part of a phone that Robolectric leaves out: external storage mounted, OpenGL ES 2.0
 * reported, and bytes that are no image decoded to null.
 */
public class Host {

	public static void phoneState() {
		// Storage is mounted so that paths under external storage can be written and listed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Without this, Robolectric decodes any bytes to a bitmap. With false, bytes that are no
		// image decode to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ConfigurationInfo info = new ConfigurationInfo();
		// reqGlEsVersion holds major << 16 | minor, so 0x20000 is version 2.0.
		info.reqGlEsVersion = 0x20000;
		ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setDeviceConfigurationInfo(info);
	}

	/** Runs what is posted to the main thread, animations included, for the given time. */
	public static void idle(long millis) {
		// idleFor moves the paused main looper's clock ahead, so posts delayed up to millis run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** Writes a PNG of the given pixels, row by row, and returns its file. */
	public static File png(File file, int width, int height, int[] pixels) throws IOException {
		// The result of mkdirs is ignored. If a file stands at the parent, the stream constructor
		// throws.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** A PNG of one colour. */
	public static File png(File file, int width, int height, int color) throws IOException {
		int[] pixels = new int[width * height];
		java.util.Arrays.fill(pixels, color);
		return png(file, width, height, pixels);
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main thread while work on other threads goes on, until done or ten seconds. */
	public static void waitUntil(Callable<Boolean> done) throws Exception {
		// This polls every 20 ms for up to 10000 ms. A timeout returns without failing, and the
		// caller's asserts report it.
		for (int waited = 0; !done.call() && waited < 10000; waited += 20) {
			Thread.sleep(20);
			// idle(0) runs only what is due now, so results posted from other threads reach the
			// main thread.
			idle(0);
		}
	}

	/** Waits for the next activity to be started and returns its intent. */
	public static Intent awaitStarted() throws Exception {
		final Intent[] next = new Intent[1];
		// nextStarted consumes the intent, so the one that ended the wait is kept in the array; a
		// lambda cannot assign a local.
		waitUntil(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/** Two fingers on the view, level, the given distance apart around (160, 150). */
	public static void pinch(View view, int action, float spacing) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// For example, spacing 100 puts the fingers at x 110 and 210.
			coords[i].x = 160 + (i == 0 ? -spacing : spacing) / 2;
			coords[i].y = 150;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A tap, as the user's finger gives it. */
	public static void click(View view) {
		view.performClick();
		// Runs what the click posted, such as dialogs and started activities.
		idle(0);
	}
}
