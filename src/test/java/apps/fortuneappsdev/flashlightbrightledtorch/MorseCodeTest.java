/*
 * Exercises the Morse code screen under Robolectric. Each test opens the screen from its tile on
 * the options screen, then either sends text or holds the power image. It advances the main
 * looper's clock and reads the torch state from the static CameraActivity.camera. setUp declares a
 * camera flash before every test, and tearDown clears the static camera so a torch from one test
 * cannot show up in the next. torchRuns turns sampled torch states into on/off durations, which
 * are compared with the dot, dash and gap timing of the sent letters.
 */
package apps.fortuneappsdev.flashlightbrightledtorch;

import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.assertDialogLeadsToOptions;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.assertOptionButtonGoesToOptions;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.colorOf;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.imageOf;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.openFromTile;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import apps.fortuneappsdev.flashlightbrightledtorch.camera.CameraActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.MorseCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class MorseCodeTest {

	/**
	 * Kept so that a test can drive the activity lifecycle, as the leaving test does with pause().
	 */
	private ActivityController<MorseCodeActivity> controller;
	private MorseCodeActivity screen;

	@Before
	public void setUp() {
		// Runs before every test; the no-flash test turns the feature off again before opening the
		// screen.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
	}

	@After
	public void tearDown() {
		// camera is static, so without this reset lit() and the null checks could see a camera
		// left over from an earlier test.
		CameraActivity.camera = null;
	}

	private void open() {
		// openFromTile also asserts that the tile's intent names MorseCodeActivity, so a wrong
		// tile fails here and not later.
		controller = openFromTile(MorseCodeActivity.class, R.id.img_morseCode);
		screen = controller.get();
	}

	/** Lets time pass in steps of 10 ms, so that each task runs when it is due. */
	private static void wait(int ms) {
		// Rounds up to whole steps: wait(15) runs two steps (20 ms), and wait(0) runs none.
		for (int t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	private static boolean lit() {
		// Lit only when all three hold: a camera exists, its preview runs, and its flash mode is
		// "on". A stopped preview or a non-"on" mode reads as dark.
		return CameraActivity.camera != null && shadowOf(CameraActivity.camera).isPreviewing()
				&& "on".equals(CameraActivity.camera.getParameters().getFlashMode());
	}

	private void send() {
		screen.findViewById(R.id.btn_morese_send).performClick();
	}

	private String sendLabel() {
		// While sending, the button shows the off string; it shows send again once sending ends.
		return ((Button) screen.findViewById(R.id.btn_morese_send)).getText().toString();
	}

	private LinearLayout letters() {
		return (LinearLayout) screen.findViewById(R.id.edit_layout);
	}

	private int letterColor(int index) {
		// Assumes the letter view's background is a ColorDrawable; any other drawable fails the
		// cast.
		return colorOf(letters().getChildAt(index));
	}

	/**
	 * Each stretch of torch on and off, in milliseconds, read every 10 ms until sending ends; the
	 * torch has just come on.
	 */
	private List<String> torchRuns() {
		List<String> runs = new ArrayList<>();
		boolean on = true;
		int since = 0;
		// Sampling goes on only while the letter row has children, so callers must start a send
		// that ends by emptying it.
		for (int t = 10; letters().getChildCount() > 0; t += 10) {
			wait(10);
			// A run is added only on a flip, and its length is the time since the previous flip.
			// If the torch goes dark 100 ms after the call, the first mismatch is at t=100, giving
			// "on 100". The final dark stretch has no later flip, so it is never added.
			if (lit() != on) {
				runs.add((on ? "on " : "off ") + (t - since));
				on = lit();
				since = t;
			}
		}
		return runs;
	}

	@Test
	public void sosIsSentInMorseCodeThroughTheTorch() {
		open();
		// The field starts with SOS as its default text.
		assertEquals("SOS", ((EditText) screen.findViewById(R.id.edt_texttomorse)).getText().toString());
		// The fastest unit: 100 ms.
		((SeekBar) screen.findViewById(R.id.seek_texttomorse)).setProgress(100);
		// Frames are drawn as time passes, without moving the clock on by themselves.
		ShadowChoreographer.setPaused(true);

		send();
		// Gives the first dot time to start before the checks.
		wait(100);

		assertTrue(lit());
		assertEquals(View.GONE, screen.findViewById(R.id.edt_texttomorse).getVisibility());
		// One letter view per character of the sent text.
		assertEquals(3, letters().getChildCount());
		assertEquals(screen.getString(R.string.off), sendLabel());
		// The letter being sent is marked dark green.
		assertEquals(screen.getResources().getColor(R.color.dark_green), letterColor(0));

		// S ... then O - - - then S ...
		assertEquals("[on 100, off 100, on 100, off 100, on 100, off 300, on 300, off 100, on 300, off 100,"
				+ " on 300, off 300, on 100, off 100, on 100, off 100, on 100]", torchRuns().toString());
		// Once the row empties, the input field is back, the label reads send, and the camera has
		// been released.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_texttomorse).getVisibility());
		assertEquals(screen.getString(R.string.send), sendLabel());
		assertNull(CameraActivity.camera);
	}

	@Test
	public void repeatSendsAgainUntilSendStops() {
		open();
		((EditText) screen.findViewById(R.id.edt_texttomorse)).setText("E");
		// Turns repeat on before sending; the label confirms it.
		screen.findViewById(R.id.btn_morse_repeat_onoff).performClick();
		assertEquals(screen.getString(R.string.repeat_on),
				((Button) screen.findViewById(R.id.btn_morse_repeat_onoff)).getText().toString());

		send();
		wait(3000);
		// After three seconds of repeating, the first letter is marked dark yellow.
		assertEquals(screen.getResources().getColor(R.color.dark_yellow), letterColor(0));
		int flashes = 0;
		boolean was = false;
		// Samples every 100 ms for 12 s and counts only dark-to-lit edges, so each flash counts
		// once however long it lasts.
		for (int t = 0; t < 12000; t += 100) {
			wait(100);
			if (lit() && !was) {
				flashes++;
			}
			was = lit();
		}
		// E is one dot, then three units and one more before it starts again.
		assertEquals(2, flashes);

		// With repeat on, a second send stops the loop.
		send();
		wait(10000);

		// Ten seconds is longer than the gap before a repeat would start, so staying dark shows it
		// really stopped.
		assertTrue(!lit());
		assertEquals(0, letters().getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_texttomorse).getVisibility());
		assertEquals(screen.getString(R.string.send), sendLabel());
	}

	@Test
	public void aStopWhileLitLetsTheNextSendStartWithItsFirstSymbol() {
		open();
		((EditText) screen.findViewById(R.id.edt_texttomorse)).setText("Ta");
		((SeekBar) screen.findViewById(R.id.seek_texttomorse)).setProgress(100);
		ShadowChoreographer.setPaused(true);
		send();
		wait(100);
		assertTrue(lit());

		// A send while lit stops at once: the torch is dark without any looper time passing.
		send();
		assertTrue(!lit());
		// A third send restarts from the first letter and not from the symbol that was cut off.
		send();
		wait(100);

		// T's dash is lit first, then a's dot and dash.
		assertEquals(screen.getResources().getColor(R.color.dark_green), letterColor(0));
		// T's dash 300, the letter gap 300, then a's dot 100, the symbol gap 100 and the dash 300,
		// so lower case a is sent as A.
		assertEquals("[on 300, off 300, on 100, off 100, on 300]", torchRuns().toString());
	}

	@Test
	public void holdingThePowerImageLightsTheTorchUntilRelease() {
		open();

		// The touch is handled at once; no looper time is needed before the torch is lit.
		touch(screen, R.id.img_morse_onoff, MotionEvent.ACTION_DOWN);

		assertTrue(lit());
		assertEquals(R.drawable.morsecode_green_power, imageOf(screen, R.id.img_morse_onoff));

		touch(screen, R.id.img_morse_onoff, MotionEvent.ACTION_UP);

		// Releasing frees the camera and sets the static field to null, not just the flash mode.
		assertNull(CameraActivity.camera);
		assertEquals(R.drawable.morsecode_red_power, imageOf(screen, R.id.img_morse_onoff));
		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void emptyTextAsksForTextAndTheNextSendGoes() {
		open();
		EditText field = (EditText) screen.findViewById(R.id.edt_texttomorse);
		// Empty text is the case that shows a toast instead of starting a send.
		field.setText("");

		send();

		assertEquals("Please enter some text first before sending the signal!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, letters().getChildCount());

		field.setText("E");
		// The refused send leaves nothing behind that blocks the next one.
		send();

		assertEquals(1, letters().getChildCount());
	}

	@Test
	public void leavingStopsSendingAndReleasesTheCamera() {
		open();
		// Uses the default text and speed; one second is enough for the torch to be lit.
		send();
		wait(1000);
		assertTrue(lit());

		// Only pause, not destroy, is needed to stop sending.
		controller.pause();
		// Ten seconds outlasts any task still scheduled, so none of them can turn the torch back
		// on.
		wait(10000);

		assertNull(CameraActivity.camera);
		assertEquals(0, letters().getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_texttomorse).getVisibility());
	}

	@Test
	public void withoutFlashSendAndHoldGiveTheErrorDialog() {
		// Must come before open(), so the screen sees a device without flash when it starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		open();

		touch(screen, R.id.img_morse_onoff, MotionEvent.ACTION_DOWN);
		touch(screen, R.id.img_morse_onoff, MotionEvent.ACTION_UP);
		// Holding the power image without flash never creates a camera.
		assertNull(CameraActivity.camera);
		send();

		assertEquals(0, letters().getChildCount());
		assertNull(CameraActivity.camera);
		// The dialog is titled with the error string, and its OK returns to the options screen.
		assertDialogLeadsToOptions(screen, screen.getString(R.string.error));
	}

	/**
	 * With HeldCamera as the camera shadow, send builds no letters and shows the attention dialog.
	 */
	@Test
	@Config(shadows = HeldCamera.class)
	public void cameraHeldElsewhereGivesTheAttentionDialog() {
		open();

		send();

		assertEquals(0, letters().getChildCount());
		assertDialogLeadsToOptions(screen, screen.getString(R.string.attention));
	}
}
