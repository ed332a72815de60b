/*
 * Launches the activity the manifest names as launcher under Robolectric, then prints the visible
 * text of its view tree to standard output, indented by nesting depth, followed by the message of
 * any alert dialog it raised.
 */
package ca.zalteno.uss.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric, the way the launcher does, against the site stand-in, and prints
 * what its first screen shows. Run it with: mvn test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

	private static void print(View view, String indent) {
		// An invisible or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level of nesting adds two spaces, so a text two groups deep prints with
				// four.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is read from the package's launch intent, so the test follows
		// whatever activity that intent names.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume until it is visible.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(app.getClass().getName() + " started " + launcher.getName() + ", site at " + Config.BASE_URL);
		print(activity.getWindow().getDecorView(), "");
		// With no dialog shown during the test this is null, and no dialog line is printed.
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			System.out.println("Dialog: " + alertMessage());
		}
	}
}
