/*
 * Toggles the screen between the normal background and plain white so the display works as a
 * light, and plays a switch sound on every tap. The one flag bool_light_on records the current
 * state, and each tap flips the background, the button image and the option icon together.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ScreenLightActivity extends Activity implements View.OnClickListener {
	
	ImageView img_bg,img_option,img_screen_btn;
	/**
	 * Starts false, matching the normal background and button image that init sets.
	 */
	boolean bool_light_on = false;
	
	// For Admob
	private AdView adView;
	private LinearLayout footer;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenlight);
		init();
		Variables.showToast(getApplicationContext(), getResources().getString(R.string.screenLight));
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
		img_bg=(ImageView)findViewById(R.id.img_bg);
		img_option=(ImageView)findViewById(R.id.img_option);
		img_screen_btn=(ImageView)findViewById(R.id.img_screen_btn);
		img_screen_btn.setImageResource(R.drawable.screenlight_button);

		img_option.setOnClickListener(this);
		img_screen_btn.setOnClickListener(this);
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_option:
			onBackPressed();
			break;
		case R.id.img_screen_btn:
			// The click sound plays whether the light is turned on or off. The shared player is
			// stopped before a new one is created and assigned to Variables.mp.
			Variables.stopPlay();
			Variables.mp=MediaPlayer.create(ScreenLightActivity.this,R.raw.light_switch_on);
			Variables.startPlay();
			// bool_light_on true means the screen is white; this branch restores the normal
			// background and icons.
			if(bool_light_on){
				img_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));
				img_screen_btn.setImageResource(R.drawable.screenlight_button);
				img_option.setImageResource(R.drawable.option_icon);
				bool_light_on=false;
				
			}else{
				// All three views change together, so the button and option icon images match the
				// white or normal background.
				img_bg.setBackgroundColor(getResources().getColor(R.color.white));
				img_screen_btn.setImageResource(R.drawable.screenlight_button_hover);
				img_option.setImageResource(R.drawable.option_icon1);
				bool_light_on=true;
			}
			break;
			
		}
		
		
	}
	// Activity Resume
		@Override
		protected void onResume() {
			super.onResume();
			if (adView != null) {
				adView.resume();
				Log.i("Admob", "Resumed");
			}
		}

		// Activity Pause
		@Override
		protected void onPause() {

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
		System.gc();
		startActivity(new Intent(this,OptionActivity.class));
		finish();
		super.onBackPressed();
	}

}
