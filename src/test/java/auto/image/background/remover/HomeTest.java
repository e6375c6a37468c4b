/*
 * Robolectric tests for Start_Activity and the screens around it: Splash_Activity before it and
 * Exit_Activity after it. setUp mounts storage and builds a fresh Start_Activity into home. Tests
 * press its buttons with Host.click and, where the app waits for a result, hand it back through
 * shadowOf(home).receiveResult with the intent it started. assertStarted then checks the next
 * started intent by comparing component class names.
 */
package auto.image.background.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.utils.Constants;
import com.utils.StaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

/** The launch, home and exit screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	Start_Activity home;

	@Before
	public void setUp() {
		Host.phoneState();
		home = Robolectric.buildActivity(Start_Activity.class).setup().get();
	}

	private void assertStarted(Class<?> activity, Intent intent) {
		// The class name is compared as text, so the check holds whichever package the intent's
		// component names.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void splashHandsOverToStartAfterItsWait() throws Exception {
		Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		// Nothing is started while the splash is set up; the handover comes later.
		assertNull(Host.nextStarted());
		// awaitStarted polls for up to ten seconds, running the main looper between polls, until
		// the splash starts Start_Activity.
		assertStarted(Start_Activity.class, Host.awaitStarted());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void pickingAPhotoOpensCropWithItsPath() throws Exception {
		// A 4x4 PNG in the app's cache stands in for the picked photo, so the pick resolves to a
		// real file path.
		File photo = Host.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png"),
				4, 4, Color.BLUE);
		Host.click(home.findViewById(R.id.tap_btnPhotoBg));
		Intent pick = Host.nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The result goes back paired with the pick intent the activity started, as the platform
		// would deliver it.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = Host.nextStarted();
		assertStarted(Crop_Activity.class, crop);
		// The crop screen receives the photo's absolute path in the Constants.image extra.
		assertEquals(photo.getAbsolutePath(), crop.getStringExtra(Constants.image));
	}

	@Test
	public void anUndecodablePickShowsBankImageText() {
		// A gallery whose entry has no file path: the app falls back to reading its bytes.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// An empty BaseCursor answers the resolver's query, so no path can be read from it.
		shadowOf(home.getContentResolver()).setCursor(uri, new BaseCursor());
		// Because phoneState forbids invalid image data, these bytes decode to null.
		shadowOf(home.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream("not an image".getBytes()));
		Host.click(home.findViewById(R.id.tap_btnPhotoBg));

		shadowOf(home).receiveResult(Host.nextStarted(), Activity.RESULT_OK, new Intent().setData(uri));
		// The undecodable pick ends with the bank_image_text_photobg toast.
		assertEquals(home.getString(R.string.bank_image_text_photobg), ShadowToast.getTextOfLatestToast());
		// The pick intent was already taken at the receiveResult call, so null here means no crop
		// screen was started.
		assertNull(Host.nextStarted());
	}

	@Test
	public void rateOpensTheStorePage() {
		Host.click(home.findViewById(R.id.rate_btnPhotoBg));
		Intent store = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store Uri is StaticUtils.appLink with the package name appended.
		assertEquals(StaticUtils.appLink + "auto.image.background.remover", store.getDataString());
	}

	@Test
	public void myWorkOpensTheFolder() {
		// This button opens Folder_Activity and finishes the home screen.
		Host.click(home.findViewById(R.id.share_app_btnPhotoBg));
		assertStarted(Folder_Activity.class, Host.nextStarted());
		assertTrue(home.isFinishing());
	}

	@Test
	public void backAsksToExit_yesFinishes_noReturnsHome() {
		home.onBackPressed();
		// Back does not finish straight away: it starts Exit_Activity and finishes home.
		Intent exit = Host.nextStarted();
		assertStarted(Exit_Activity.class, exit);
		assertTrue(home.isFinishing());

		// Each Exit_Activity is built separately from the same intent, so yes and no are checked
		// on fresh screens.
		Activity leaving = Robolectric.buildActivity(Exit_Activity.class, exit).setup().get();
		Host.click(leaving.findViewById(R.id.btyesPhotoPhotoBg));
		assertTrue(leaving.isFinishing());
		// Yes finishes the exit screen and starts nothing.
		assertNull(Host.nextStarted());

		Activity staying = Robolectric.buildActivity(Exit_Activity.class, exit).setup().get();
		Host.click(staying.findViewById(R.id.btnoPhotoPhotoBg));
		// No starts Start_Activity again and finishes the exit screen.
		assertStarted(Start_Activity.class, Host.nextStarted());
		assertTrue(staying.isFinishing());
	}
}
