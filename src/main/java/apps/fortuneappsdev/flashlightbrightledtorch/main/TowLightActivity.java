/*
 * Flashes the screen in a tow-truck pattern: three short tow-colour bursts separated by black,
 * then a long black pause, repeating while the activity is in front. A Handler loop started in
 * onResume walks a seven-step state held in change, and each step sets the colour and the delay
 * before the next step. onPause and the back press both call stop, which cancels the loop, resets
 * the step and leaves the screen black.
 */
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

public class TowLightActivity extends Activity {

	private RelativeLayout rl_tow;
	ImageView img_option;

	// For Admob
	private AdView adView;
	private LinearLayout footer;

	private Handler handler;
	private Runnable r;
	/**
	 * change is the step run next (1 to 7), and delay is the wait that step sets before the
	 * following one.
	 */
	private int change = 1;
	int delay = 100;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.towlight);
		img_option = (ImageView) findViewById(R.id.img_option);
		rl_tow = (RelativeLayout) findViewById(R.id.rl_tow);

		img_option.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Variables.showToast(getApplicationContext(), getResources()
				.getString(R.string.towLight));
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
		handler = new Handler();
		// Runnable Object with Code in Override callback method run()
		r = new Runnable() {
			@Override
			public void run() {

				// Worked cycle: step 1 is black for 500 ms, steps 2 to 6 alternate tow and black
				// for 80 ms each, and step 7 is black for 800 ms before step 1 runs again. Tow
				// therefore shows three times for 80 ms, and the screen stays black for 1300 ms
				// between bursts, giving a 1700 ms cycle.
				if (change == 1) {
					change = 2;
					delay = 500;
					rl_tow.setBackgroundColor(getResources().getColor(
							R.color.black));

				} else if (change == 2) {
					change = 3;
					delay = 80;
					rl_tow.setBackgroundColor(getResources().getColor(
							R.color.tow));

				} else if (change == 3) {
					change = 4;
					delay = 80;
					rl_tow.setBackgroundColor(getResources().getColor(
							R.color.black));

				} else if (change == 4) {
					change = 5;
					delay = 80;
					rl_tow.setBackgroundColor(getResources().getColor(
							R.color.tow));
				} else if (change == 5) {
					change = 6;
					delay = 80;
					rl_tow.setBackgroundColor(getResources().getColor(
							R.color.black));
				} else if (change == 6) {
					change = 7;
					delay = 80;
					rl_tow.setBackgroundColor(getResources().getColor(
							R.color.tow));
				} else if (change == 7) {
					change = 1;
					delay = 800;
					rl_tow.setBackgroundColor(getResources().getColor(
							R.color.black));
				}

				handler.postDelayed(r, delay);

			}
		};

		// The first step runs at once, and each later one is posted from run with the delay that
		// step chose.
		handler.post(r);

	}

	protected void onStart() {
		super.onStart();

	}
	
	void stop(){
		// handler and r already exist here, because onResume calls runner before onPause or a back
		// press can reach this method.
		handler.removeCallbacks(r);
		// Resetting to 1 makes the pattern restart from its first step on the next onResume.
		change=1;
		rl_tow.setBackgroundColor(getResources().getColor(
				R.color.black));
		System.gc();
		
	}
	// Activity Resume
		@Override
		protected void onResume() {
			super.onResume();
			runner();
			if (adView != null) {
				adView.resume();
				Log.i("Admob", "Resumed");
			}
		}

		// Activity Pause

		protected void onPause() {
			stop();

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
		stop();
		startActivity(new Intent(this, OptionActivity.class));
		finish();

		super.onBackPressed();
	}

}
