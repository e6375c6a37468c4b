/*
 * Runs the launch path as a printing test: it mounts storage, builds Splash_Activity, waits for
 * the intent the splash starts, builds the named activity with that intent, then prints its
 * window's view tree. print walks the tree depth-first, one line per view with class, id name,
 * visibility and any TextView text. Each level down is indented by two spaces.
 */
package auto.image.background.remover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would: the splash screen, its three seconds, then the screen it
 * asks for, whose views are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		Host.phoneState();
		Robolectric.buildActivity(Splash_Activity.class).setup();
		Intent next = Host.awaitStarted();
		System.out.println("Splash_Activity asked for " + next.getComponent().getClassName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		print(screen.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Only positive ids whose top byte is 0x7f are looked up by entry name; any other id,
		// including View.NO_ID (-1), prints "-".
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "-";
		String visibility = view.getVisibility() == View.VISIBLE ? "visible"
				: view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + visibility + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
