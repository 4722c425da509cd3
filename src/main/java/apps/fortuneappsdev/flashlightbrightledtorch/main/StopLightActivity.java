package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Flashes the whole layout between the stop colour and black at a fixed rate while the activity is
 * in the foreground.
 */
public class StopLightActivity extends Activity {

	private RelativeLayout rl_stop;
	private ImageView img_option;
	// For Admob
	private AdView adView;
	private LinearLayout footer;

	// Handler Objects for Stoplight
	private Handler handler;
	private Runnable r;

	private boolean stopColorShown = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stoplight);

		rl_stop = (RelativeLayout) findViewById(R.id.rl_stop);
		img_option = (ImageView) findViewById(R.id.img_option);
		img_option.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Variables.showToast(getApplicationContext(), getResources()
				.getString(R.string.stopLight));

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

	void runner() {
		// A new handler is made on each resume; onPause removes the old runnable so two loops never
		// run together.
		handler = new Handler();
		// Runnable Object with Code in Override callback method run()
		r = new Runnable() {
			@Override
			public void run() {

				// stopColorShown records which colour was shown last, so each tick swaps it: 200
				// ms stop colour, 200 ms black, a 400 ms cycle.
				if (!stopColorShown) {
					stopColorShown = true;
					rl_stop.setBackgroundColor(getResources().getColor(
							R.color.stop));

				} else {
					stopColorShown = false;
					rl_stop.setBackgroundColor(getResources().getColor(
							R.color.black));

				}

				// Run again after 200 milliseconds
				handler.postDelayed(r, 200);

			}
		};

		handler.post(r);

	}

	void clearLights() {
		handler.removeCallbacks(r);
		// Leaves the screen black after stopping, whichever colour was showing.
		rl_stop.setBackgroundColor(getResources().getColor(R.color.black));
		System.gc();
	}

	protected void onStart() {
		super.onStart();
	}

	// Activity Resume
	@Override
	protected void onResume() {
		super.onResume();
		// Flashing starts in onResume and is stopped in onPause, so it also resumes after returning
		// from the background or from a window that covered it.
		runner();
		if (adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");
		}
	}

	// Activity Pause
	@Override
	protected void onPause() {
		clearLights();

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
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		clearLights();
		startActivity(new Intent(this, OptionActivity.class));
		finish();

		super.onBackPressed();
	}
}
