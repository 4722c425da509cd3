package apps.fortuneappsdev.flashlightbrightledtorch.variables;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.flashlightbrightledtorch.home.HomeActivity;

public class Variables {

	/*
	 * COMMON VARIABLES
	 */

    // play button image resource id in adapter classes of specific options
	public static int fifthId = 0;

    // media player for sound
	public static MediaPlayer mp = new MediaPlayer();

    // boolean to check if strobscope is running or not
	public static boolean isStrobOn = false;

    // unsupported flashlight message
	public static String unsupp_flash = "Flashlight is not supported on your device!\n\nClick \"OK\" to try our other amazing options specially designed for you in the app.";

    // flag to see whether device supports flashlight or not
	public static boolean hasFlash;

    // boolean to see whether flashlight is on or off
	public static boolean isFlashOn = false;

    // boolean to see whether strobscope is running or not
	public static boolean isStrobRunning = false;

    // boolean to see if flashlight is running in Blink, SOS and Morse Code mode
	public static boolean isFlashRunning = false;

    // boolean to set sound on / off
	public static boolean bool_mute = true;

	public static int tipsize;

	public static int tipTextPadd;

	public static int toastPadTop;

	public static int toastSize;

	public static int morseSize;

	/*
	 * COMMON METHODS
	 */

	public static void startPlay() {
		// bool_mute set to true means sound is on, so playback starts only when it is true.
		if (bool_mute)
			mp.start();
	}

	public static void stopPlay() {
		// After stop the player is released and set to null, so a later startPlay would hit a null
		// mp unless it is recreated.
		if (mp != null && mp.isPlaying()) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

    /**
     * Common utility method for showing toast
     * @param ctx context used to create the toast
     * @param msg text to show
     */
	public static void showToast(Context ctx, String msg) {
		// toastPadTop and toastSize are plain pixel values, and both stay 0 until assigned
		// elsewhere.
		Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		// Anchors the toast at the top centre, pushed down by toastPadTop pixels. The same value
		// is also used as top padding inside the view.
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, toastPadTop);
		toast.getView().setPadding(0, toastPadTop, 0, 0);

		toast.getView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// Relies on the default toast layout containing android.R.id.message. A custom or missing
		// toast view makes this lookup fail.
		TextView tv = (TextView) toast.getView().findViewById(
				android.R.id.message);
		tv.setTypeface(HomeActivity.tf);
		tv.setTextColor(Color.WHITE);
		// COMPLEX_UNIT_PX takes toastSize as raw pixels, not scaled sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, toastSize);
		toast.show();
	}

}
