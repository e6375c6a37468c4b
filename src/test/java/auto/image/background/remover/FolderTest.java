/*
 * Robolectric tests that drive Folder_Activity over the external "Photo BG Remover" folder and the
 * full-view dialog it opens for an image. setUp mounts storage through Host.phoneState and fixes
 * the folder path. Each test writes its PNGs with Host.png before calling open(), because the
 * assertions read the grid right after setup. zoomFirst taps the first grid cell and hands back
 * the newest dialog, whose share, delete and home buttons the tests press with Host.click.
 * Host.click also runs the main looper, and started intents are read back with Host.nextStarted.
 */
package auto.image.background.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.utils.SaveImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The folder of saved images and its full view. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

	/**
	 * Only a path: nothing here creates the folder, and Host.png makes it through mkdirs on the
	 * parent when a test writes a file inside it.
	 */
	File folder;

	@Before
	public void setUp() {
		// Runs before any activity is built, so storage reads as mounted and undecodable bytes
		// decode to null.
		Host.phoneState();
		folder = new File(Environment.getExternalStorageDirectory(), "Photo BG Remover");
	}

	private Folder_Activity open() {
		// setup() takes the activity through create, start and resume, so its views are inflated
		// and its grid is filled before it is returned.
		return Robolectric.buildActivity(Folder_Activity.class).setup().get();
	}

	/** Opens the full view of the grid's first image. */
	private Dialog zoomFirst(Folder_Activity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.gridviewPhotoPhotoBg);
		// getView with a null convert view builds a fresh cell for position 0, and
		// performItemClick fires the grid's item listener as a tap on that cell would; the adapter
		// must hold at least one item.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The full view is taken to be the newest dialog shown.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void anEmptyFolderShowsTheMessage() {
		Folder_Activity activity = open();
		// With no files the message view is shown and the grid's adapter is empty.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nofavPhotoPhotoBg).getVisibility());
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridviewPhotoPhotoBg)).getAdapter().getCount());
	}

	@Test
	public void aFolderThatCannotBeMadeShowsTheMessage_withNoCardTheAppsOwnIsListed() throws Exception {
		// A file stands where the folder would be made.
		Host.png(folder, 3, 3, Color.RED);
		// The PNG written at the folder's own path is a file, so no directory of that name can
		// exist, and the empty message still shows.
		assertEquals(View.VISIBLE, open().findViewById(R.id.ll_nofavPhotoPhotoBg).getVisibility());

		// Storage stays removed only for the rest of this test; setUp marks it mounted again
		// before the next one.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Host.png(new File(SaveImage.getFilePath(RuntimeEnvironment.getApplication(), "a", "png",
				"Photo BG Remover")), 3, 3, Color.RED);
		// A second activity is built so it lists the app's own location with no card present, and
		// the single PNG written there is the one entry.
		GridView grid = (GridView) open().findViewById(R.id.gridviewPhotoPhotoBg);
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void listsTheSavedImages() throws Exception {
		Host.png(new File(folder, "a.png"), 3, 3, Color.RED);
		Host.png(new File(folder, "b.png"), 3, 3, Color.GREEN);
		Folder_Activity activity = open();
		GridView grid = (GridView) activity.findViewById(R.id.gridviewPhotoPhotoBg);
		assertEquals(2, grid.getAdapter().getCount());
		// The cell carries a drawable, so the grid loaded the image and not just a placeholder.
		assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_nofavPhotoPhotoBg).getVisibility());
	}

	@Test
	public void theFullViewShowsTheImageAndSharesThatFile() throws Exception {
		File saved = Host.png(new File(folder, "a.png"), 3, 3, Color.RED);
		Folder_Activity activity = open();
		Dialog zoom = zoomFirst(activity);
		ImageView image = (ImageView) zoom.findViewById(R.id.SavedImagePhotoPhotoBg);
		// A width of 3 matches the 3x3 file, so the dialog shows the file's own pixels at full
		// size.
		assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		Host.click(zoom.findViewById(R.id.btnsharePhotoPhotoBg));
		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared stream is the file Uri of the image on disk.
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteAfterYesRemovesTheFileAndRelists() throws Exception {
		File saved = Host.png(new File(folder, "a.png"), 3, 3, Color.RED);
		Folder_Activity activity = open();
		Host.click(zoomFirst(activity).findViewById(R.id.btndeletePhotoPhotoBg));
		Dialog confirm = ShadowDialog.getLatestDialog();
		Host.click(confirm.findViewById(R.id.btnoPhotoPhotoBg));
		// Pressing no leaves the file in place.
		assertTrue(saved.exists());

		// The grid is still on screen, so the image is zoomed again to reach a fresh delete
		// button.
		Host.click(zoomFirst(activity).findViewById(R.id.btndeletePhotoPhotoBg));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btyesPhotoPhotoBg));
		assertFalse(saved.exists());
		// After yes the file is gone, and the activity finishes and starts a new Folder_Activity,
		// which relists the folder.
		assertTrue(activity.isFinishing());
		Intent relist = Host.nextStarted();
		assertEquals(Folder_Activity.class.getName(), relist.getComponent().getClassName());
	}

	@Test
	public void homeGoesToTheStartScreen() throws Exception {
		Host.png(new File(folder, "a.png"), 3, 3, Color.RED);
		Folder_Activity activity = open();
		Host.click(zoomFirst(activity).findViewById(R.id.btnhomePhotoPhotoBg));
		// Home starts Start_Activity and finishes the folder screen.
		assertEquals(Start_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
