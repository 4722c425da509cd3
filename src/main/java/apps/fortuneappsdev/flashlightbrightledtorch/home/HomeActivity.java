package apps.fortuneappsdev.flashlightbrightledtorch.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.camera.CameraActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.OptionActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.receiver.NotificationBroadcast;
import apps.fortuneappsdev.flashlightbrightledtorch.service.MyService;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Launcher screen: the torch power button, the strobe with its speed bar, the sound switch and
 * the way to the options screen. While the torch is lit a notification offers to switch it off.
 */
@SuppressWarnings("deprecation")
public class HomeActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	// font shared with Variables.showToast
	public static Typeface tf;

	/**
	 * Set in every onCreate; flashOn and flashOff post and cancel the notification through it.
	 */
	public static NotificationManager mNotificationManager;

	/**
	 * One id for the torch notification, so a second flashOn replaces it and flashOff's cancel
	 * finds it.
	 */
	static final int NOTIFICATION_ID = 1;

	// the thread running StrobeController, kept across screens so that a stop can wait for it
	private static Thread strobeThread;

	ImageView img_flash_onoff, img_strob, img_mute, img_option;
	SeekBar vertical_Seekbar;
	TextView txt_min, txt_max;

	private AdView adView;
	private LinearLayout footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font));
		// Read once per screen; canUseFlash checks this value, not the package manager.
		Variables.hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// tf must be set first, as init applies it to the labels.
		init();

		//ADMOB FOOTER BANNER
		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();
	}

	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));
		footer.removeAllViews();
		footer.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void init() {
		img_flash_onoff = (ImageView) findViewById(R.id.img_flash_onoff);
		img_strob = (ImageView) findViewById(R.id.img_strob);
		img_mute = (ImageView) findViewById(R.id.img_mute);
		img_option = (ImageView) findViewById(R.id.img_option);
		vertical_Seekbar = (SeekBar) findViewById(R.id.vertical_Seekbar);
		txt_min = (TextView) findViewById(R.id.txt_min);
		txt_max = (TextView) findViewById(R.id.txt_max);

		txt_min.setTypeface(tf);
		txt_max.setTypeface(tf);

		// A torch left lit by an earlier home screen is still lit.
		img_flash_onoff.setImageResource(Variables.isFlashOn ? R.drawable.home_on_button : R.drawable.home_off_button);
		img_mute.setImageResource(Variables.bool_mute ? R.drawable.home_unmute : R.drawable.home_mute);

		img_flash_onoff.setOnClickListener(this);
		img_strob.setOnClickListener(this);
		img_mute.setOnClickListener(this);
		img_option.setOnClickListener(this);
		vertical_Seekbar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_flash_onoff:
			if (Variables.isFlashOn) {
				flashOff();
			} else if (canUseFlash()) {
				// stopStrobe waits for the strobe thread to end, so the thread no longer drives
				// the camera when flashOn sets it.
				if (Variables.isStrobOn) {
					stopStrobe();
				}
				flashOn();
			}
			break;
		case R.id.img_strob:
			if (Variables.isStrobOn) {
				// stopStrobe leaves the camera held, so turning the strobe off releases it here.
				stopStrobe();
				releaseCamera();
			} else if (canUseFlash()) {
				if (Variables.isFlashOn) {
					// flashOff also releases the camera, cancels the notification and stops
					// MyService before the strobe starts.
					flashOff();
				}
				startStrobe();
			}
			break;
		case R.id.img_mute:
			// bool_mute true means sound is on (see Variables.startPlay).
			Variables.bool_mute = !Variables.bool_mute;
			img_mute.setImageResource(Variables.bool_mute ? R.drawable.home_unmute : R.drawable.home_mute);
			break;
		case R.id.img_option:
			// The strobe stops before leaving; a lit torch stays lit, and its notification still
			// offers a way to switch it off.
			leave();
			startActivity(new Intent(this, OptionActivity.class));
			finish();
			break;
		}
	}

	/**
	 * The checks MorseCodeActivity makes before using the flash: no flash on the device, or a
	 * camera held by another app, gives its dialog.
	 */
	private boolean canUseFlash() {
		if (!Variables.hasFlash) {
			showDialog(getResources().getString(R.string.error), Variables.unsupp_flash);
			return false;
		} else if (CameraActivity.isCameraInUse() && CameraActivity.camera == null) {
			showDialog(getResources().getString(R.string.attention), getResources().getString(R.string.anotheruse));
			return false;
		}
		return true;
	}

	private void showDialog(String title, String message) {
		AlertDialog alert = new AlertDialog.Builder(HomeActivity.this).create();
		alert.setTitle(title);
		alert.setMessage(message);
		// OK always leads to the options screen and closes this one.
		alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(HomeActivity.this, OptionActivity.class));
				finish();
			}
		});
		alert.show();
	}

	private void flashOn() {
		// A camera is opened only when none is held; the next line relies on getCamera filling
		// CameraActivity.camera.
		if (CameraActivity.camera == null) {
			CameraActivity.getCamera();
		}
		CameraActivity.camera.setParameters(CameraActivity.paramsOn);
		// With the old Camera API the torch mode lights only while a preview runs.
		CameraActivity.camera.startPreview();
		Variables.isFlashOn = true;
		img_flash_onoff.setImageResource(R.drawable.home_on_button);

		// The notification's tap is handled by NotificationBroadcast, which switches the torch off.
		PendingIntent off = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationBroadcast.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(getResources().getString(R.string.turnoff))
				.setContentIntent(off)
				.build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
		// MyService runs while the torch is lit; flashOff stops it.
		startService(new Intent(this, MyService.class));
	}

	private void flashOff() {
		// Release comes first; the state, image and notification are reset even when no camera was
		// held.
		releaseCamera();
		Variables.isFlashOn = false;
		img_flash_onoff.setImageResource(R.drawable.home_off_button);
		mNotificationManager.cancel(NOTIFICATION_ID);
		stopService(new Intent(this, MyService.class));
	}

	/**
	 * Switches the torch off on the shared camera where the device lists an off mode; the caller
	 * releases the camera.
	 */
	public static void turnOffFlash() {
		// Devices that list no off mode are left as set; the release that follows ends the
		// preview.
		if (CameraActivity.camera != null && CameraActivity.flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
			CameraActivity.camera.setParameters(CameraActivity.paramsOff);
		}
	}

	/**
	 * With no camera held, only turnOffFlash's check runs. Clearing the field makes the next
	 * flashOn open a new camera and lets canUseFlash's busy check apply again.
	 */
	private void releaseCamera() {
		turnOffFlash();
		if (CameraActivity.camera != null) {
			CameraActivity.camera.stopPreview();
			CameraActivity.camera.release();
			CameraActivity.camera = null;
		}
	}

	private void startStrobe() {
		StrobeController strobe = StrobeController.getInstance();
		strobe.controller = this;
		// Read from the bar here, since onProgressChanged fires only on a change; progress 50
		// gives 550 ms.
		strobe.delay = 1000 - 9 * vertical_Seekbar.getProgress();
		strobeThread = new Thread(strobe);
		strobeThread.start();
		Variables.isStrobOn = true;
		img_strob.setImageResource(R.drawable.home_strobe_hover);
	}

	/**
	 * Stops the strobe and waits for its thread. run() clears requestStop when it begins, so the
	 * request is repeated until the thread has ended.
	 */
	private void stopStrobe() {
		StrobeController strobe = StrobeController.getInstance();
		while (strobeThread != null && strobeThread.isAlive()) {
			strobe.requestStop = true;
			// interrupt wakes the thread from a sleep, so it need not wait out a delay of up to
			// 1000 ms.
			strobeThread.interrupt();
			try {
				strobeThread.join(100);
			} catch (InterruptedException e) {
				// If this thread is interrupted, the wait ends; the strobe is still marked
				// stopped.
				break;
			}
		}
		// Cleared even if the thread outlived the wait, so a later start makes a fresh thread.
		strobeThread = null;
		Variables.isStrobOn = false;
		img_strob.setImageResource(R.drawable.home_strobe);
	}

	/** Leaving the home screen stops a running strobe; a lit torch stays lit. */
	private void leave() {
		if (Variables.isStrobOn) {
			stopStrobe();
			releaseCamera();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// 1000 ms at 0 down to 100 ms at 100; a running strobe reads it on its next cycle.
		StrobeController.getInstance().delay = 1000 - 9 * progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");
		}
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The torch is not touched here: its state lives in static fields, and it stays lit after
		// this screen is gone.
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back stops the strobe just as the options button does.
		leave();
		super.onBackPressed();
	}
}
