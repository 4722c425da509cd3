/*
 * Plays one of four looping siren sounds while flashing a police-light image in red, blue and
 * white, with one siren active at a time. Tapping a siren label starts its sound through the
 * shared Variables.mp player and starts a Handler loop that swaps the image every 150 ms. Tapping
 * the active label again, pausing, going back or losing audio focus all go through stopSiren,
 * which stops the sound, cancels the loop and restores the idle image. The Handler is created in
 * onStart, so it exists before onResume, any click or onPause uses it.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PoliceLightActivity extends Activity implements View.OnClickListener {

	ImageView img_option, img_police_light, img_siren1, img_siren2,
			img_siren3, img_siren4;

	TextView txt_siren1, txt_siren2, txt_siren3, txt_siren4;

	/**
	 * Each flag, when true, means the next tap on that label starts its siren, and false marks the
	 * one now playing. Java leaves all four false until onResume sets them true.
	 */
	boolean bool_siren1, bool_siren2, bool_siren3, bool_siren4;

	/**
	 * change_Img is the colour step the flash loop runs next (1 red, 2 blue, 3 white). siren picks
	 * which of the four raw sounds startSiren loads.
	 */
	int change_Img = 1, siren = 1;

	// For Audio Focus
	private AudioManager audioManager;
	private OnAudioFocus onAudioFocus;
	/**
	 * Created in onStart and used by runSiren and stopSiren; r is the flash loop most recently
	 * posted to it.
	 */
	private Handler handler;
	private Runnable r;
	private Typeface number_tf;

	// For Admob
	private AdView adView;
	private LinearLayout footer;
	private int fifthId = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policelight);
		System.gc();

		number_tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.number_font));
		init();

		Variables.showToast(getApplicationContext(),
				getResources().getString(R.string.policeLight));

		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();

	}

	// Admob advertisement.
	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));
		footer.removeAllViews();
		footer.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void init() {
		img_police_light = (ImageView) findViewById(R.id.img_police_light);
		img_police_light.setBackgroundResource(R.drawable.police_normal);
		img_option = (ImageView) findViewById(R.id.img_option);

		img_siren1 = (ImageView) findViewById(R.id.img_siren1);
		img_siren2 = (ImageView) findViewById(R.id.img_siren2);
		img_siren3 = (ImageView) findViewById(R.id.img_siren3);
		img_siren4 = (ImageView) findViewById(R.id.img_siren4);

		txt_siren1 = (TextView) findViewById(R.id.txt_siren1);
		txt_siren2 = (TextView) findViewById(R.id.txt_siren2);
		txt_siren3 = (TextView) findViewById(R.id.txt_siren3);
		txt_siren4 = (TextView) findViewById(R.id.txt_siren4);

		txt_siren1.setTypeface(number_tf);
		txt_siren2.setTypeface(number_tf);
		txt_siren3.setTypeface(number_tf);
		txt_siren4.setTypeface(number_tf);

		img_option.setOnClickListener(this);
		txt_siren1.setOnClickListener(this);
		txt_siren2.setOnClickListener(this);
		txt_siren3.setOnClickListener(this);
		txt_siren4.setOnClickListener(this);

		// Audio manager Focus
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		onAudioFocus = new OnAudioFocus(this);
		// Audio focus is requested once here and given up in onDestroy, and losing it (for good or
		// briefly) stops the siren through OnAudioFocus.
		audioManager.requestAudioFocus(onAudioFocus,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

	}

	// OnClick Event.
	public void onClick(View v) {
		// Every siren tap first resets all four button images. A start branch then highlights its
		// own button, marks itself as playing and marks the other three as startable, so tapping
		// another label while one plays switches straight to the new siren.
		switch (v.getId()) {
		case R.id.img_option:
			onBackPressed();
			break;

		case R.id.txt_siren1:
			clearItem();
			if (bool_siren1) {
				img_siren1.setImageResource(R.drawable.police_button_hover);
				siren = 1;
				runSiren();
				bool_siren1 = false;
				bool_siren2 = true;
				bool_siren3 = true;
				bool_siren4 = true;
			} else {
				// This branch is reached only when this label's siren is playing, so the tap stops
				// it and re-arms just this button, because the other three are already true.
				stopSiren();
				bool_siren1 = true;
			}
			break;

		case R.id.txt_siren2:
			clearItem();
			if (bool_siren2) {
				img_siren2.setImageResource(R.drawable.police_button_hover);
				siren = 2;
				runSiren();
				bool_siren2 = false;
				bool_siren1 = true;
				bool_siren3 = true;
				bool_siren4 = true;
			} else {
				stopSiren();
				bool_siren2 = true;

			}
			break;

		case R.id.txt_siren3:

			clearItem();
			if (bool_siren3) {
				img_siren3.setImageResource(R.drawable.police_button_hover);
				siren = 3;
				runSiren();
				bool_siren3 = false;
				bool_siren1 = true;
				bool_siren2 = true;
				bool_siren4 = true;
			} else {

				stopSiren();
				bool_siren3 = true;

			}
			break;

		case R.id.txt_siren4:
			clearItem();
			if (bool_siren4) {
				img_siren4.setImageResource(R.drawable.police_button_hover);
				siren = 4;
				runSiren();
				bool_siren4 = false;
				bool_siren1 = true;
				bool_siren2 = true;
				bool_siren3 = true;
			} else {

				stopSiren();
				bool_siren4 = true;

			}
			break;
		}

	}

	// Calling Siren
	void runSiren() {
		// Removing the old r before posting a new one keeps only one flash loop queued, so
		// switching sirens does not double the flashing speed.
		startSiren();
		handler.removeCallbacks(r);
		runhandler();

	}

	// Clear The SirenButton
	private void clearItem() {
		img_siren1.setImageResource(R.drawable.police_button);
		img_siren2.setImageResource(R.drawable.police_button);
		img_siren3.setImageResource(R.drawable.police_button);
		img_siren4.setImageResource(R.drawable.police_button);

	}

	// Start Siren
	void startSiren() {

		// The shared player is stopped before Variables.mp is replaced. siren is only ever set to
		// 1 to 4, so one of the branches below assigns the new player.
		Variables.stopPlay();
		if (siren == 1) {
			Variables.mp = MediaPlayer.create(PoliceLightActivity.this,
					R.raw.siren1);

		}
		if (siren == 2) {
			Variables.mp = MediaPlayer.create(PoliceLightActivity.this,
					R.raw.siren2);

		}

		if (siren == 3) {
			Variables.mp = MediaPlayer.create(PoliceLightActivity.this,
					R.raw.siren3);

		}

		if (siren == 4) {
			Variables.mp = MediaPlayer.create(PoliceLightActivity.this,
					R.raw.siren4);

		}

		// Looping keeps the siren sounding until stopSiren, a switch to another siren or a focus
		// loss ends it.
		Variables.mp.setLooping(true);
		Variables.startPlay();

	}

	// Runhandler for Changing The ImageView
	private void runhandler() {
		// Runnable Object with Code in Override callback method run()
		r = new Runnable() {
			@Override
			public void run() {

				// Each tick shows one colour and advances the step: 1 shows red, 2 shows blue, 3
				// shows white and returns to 1. With the 150 ms delay, a full red-blue-white cycle
				// takes 450 ms.
				if (change_Img == 1) {
					change_Img = 2;
					img_police_light.setBackgroundResource(R.drawable.police_red);

				} else if (change_Img == 2) {
					change_Img = 3;
					img_police_light
							.setBackgroundResource(R.drawable.police_blue);

				} else {
					change_Img = 1;
					img_police_light
							.setBackgroundResource(R.drawable.police_white);

				}

				handler.postDelayed(r, 150);

			}
		};

		// The first colour appears at once, and later ones follow from the postDelayed call inside
		// run.
		handler.post(r);

	}

	void sirenBoolTrue() {
		bool_siren1 = true;
		bool_siren2 = true;
		bool_siren3 = true;
		bool_siren4 = true;

	}

	// Stop Siren
	void stopSiren() {
		// Resetting the step means the next siren always opens on red.
		change_Img = 1;
		Variables.stopPlay();
		handler.removeCallbacks(r);
		img_police_light.setBackgroundResource(R.drawable.police_normal);
		clearItem();
		System.gc();

	}

	// Activity Start.
	protected void onStart() {
		// A new Handler is made on each start. onPause has already removed r from the old Handler
		// through stopSiren, so no loop is left running on it.
		handler = new Handler();

		super.onStart();
	}

	// Activity Resume
	@Override
	protected void onResume() {
		super.onResume();
		// After a resume every button starts its siren on the first tap, since onPause already
		// stopped any playing one.
		sirenBoolTrue();

		if (adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");
		}

	}

	// Activity Pause
	@Override
	protected void onPause() {
		// Stopping here means no siren or flashing continues while the activity is hidden.
		stopSiren();

		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}

	// Activity Destroy
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		audioManager.abandonAudioFocus(onAudioFocus);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		stopSiren();
		startActivity(new Intent(this, OptionActivity.class));
		finish();
		super.onBackPressed();
	}

	// OnAudio Event
	class OnAudioFocus implements AudioManager.OnAudioFocusChangeListener {
		PoliceLightActivity activity;

		public OnAudioFocus(PoliceLightActivity activity) {
			this.activity = activity;

		}

		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			// A brief loss and a permanent loss both stop the siren and re-arm every button. Other
			// focus changes, including regaining focus, do nothing, so the siren never restarts by
			// itself.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				stopSiren();
				sirenBoolTrue();
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				stopSiren();
				sirenBoolTrue();
				break;
			}

		}

	}

}
