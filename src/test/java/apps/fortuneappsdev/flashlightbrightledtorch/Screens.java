package apps.fortuneappsdev.flashlightbrightledtorch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import apps.fortuneappsdev.flashlightbrightledtorch.main.OptionActivity;

/** Test helpers: touches, the way between screens, and what a view shows. */
final class Screens {

	private Screens() {
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and meta state is 0. The x and y values are local
		// to the view.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch and must not be used again.
		event.recycle();
	}

	static void touch(Activity screen, int id, int action) {
		touch(screen.findViewById(id), action, 10, 10);
	}

	/** Presses and releases a view; returns the intent that the screen started. */
	static Intent press(Activity screen, int id) {
		touch(screen, id, MotionEvent.ACTION_DOWN);
		touch(screen, id, MotionEvent.ACTION_UP);
		// This takes the next started intent off the queue, or gives null if none was started. A
		// second call sees the intent after it.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Opens a screen as the app does: from its tile on a new options screen. */
	static <T extends Activity> ActivityController<T> openFromTile(Class<T> screen, int tile) {
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		Intent opened = press(options, tile);
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		// The screen is built with the tile's intent, so it gets the same extras as in the app.
		return Robolectric.buildActivity(screen, opened).setup();
	}

	/** Taps the option button and checks that the options screen comes back. */
	static void assertOptionButtonGoesToOptions(Activity screen) {
		screen.findViewById(R.id.img_option).performClick();
		assertEquals(OptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, screen.isFinishing());
	}

	/** Checks the latest dialog's title, then that its OK opens the options screen. */
	static void assertDialogLeadsToOptions(Activity screen, String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the tasks the click posted on the main looper, so the options intent is there
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, screen.isFinishing());
	}

	static int imageOf(Activity screen, int id) {
		// Gives the resource id the drawable was loaded from.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static int colorOf(View view) {
		// Throws ClassCastException if the background is not a ColorDrawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	static int color(Activity screen, int id) {
		return screen.getResources().getColor(id);
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
