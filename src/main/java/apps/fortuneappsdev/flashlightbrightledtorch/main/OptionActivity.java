/*
 * Shows a grid of twelve tappable options, each pairing an icon, a background image and a label.
 * On release, a tap opens another light-mode screen, the home screen, or a Play Store page.
 * onCreate loads an interstitial ad whose close callback opens the police light screen, and puts a
 * banner ad in the footer. It also fills the shared static size fields in Variables from dimension
 * resources picked by screen density and size. One touch handler serves every icon and dispatches
 * by view id. It relies on clearItem to reset all highlight backgrounds, while the lifecycle
 * methods pass pause, resume and destroy on to the banner.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.home.HomeActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Registers itself as the touch listener for every icon, so onTouch gets all twelve options and
 * tells them apart by view id.
 */
@SuppressLint("ClickableViewAccessibility") @SuppressWarnings("deprecation") public class OptionActivity extends Activity implements
		OnTouchListener {
	/**
	 * Foreground icons that receive the touches; each matches by name a background view and a
	 * label in the groups below.
	 */
	ImageView img_flashlight, img_screenLight, img_morseCode,
			img_warnLight, img_lightBulb, img_colorLight,
			img_policeLight, img_trafficLight, img_stopLight,
			img_towLight,img_rateus, img_moreApps;
	/**
	 * Backgrounds that switch between the normal and the hover drawable to show which option is
	 * being pressed.
	 */
	ImageView img_flashlight_bg, img_screenLight_bg, img_morseCode_bg,
			img_warnLight_bg, img_lightBulb_bg, img_colorLight_bg,
			img_policeLight_bg, img_trafficLight_bg, img_stopLight_bg,
			img_towLight_bg, img_rateus_bg, img_moreApps_bg;
	/**
	 * Labels that only get the custom bold typeface; they have no listeners.
	 */
	TextView txt_flashlight, txt_screenLight, txt_morseCode,
			txt_warnLight, txt_lightBulb, txt_colorLight,
			txt_policeLight, txt_trafficLight, txt_stopLight,
			txt_towLight, txt_rateus, txt_moreApps;

	/**
	 * Loaded from assets in onCreate before init runs, because init applies it to every label.
	 */
	private Typeface tf;

	/**
	 * Used only on the police light option; when it is shown, the move to the next screen happens
	 * in its close callback.
	 */
	InterstitialAd mInterstitialAd;

	private LinearLayout footer;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		// The listener is set before the ad loads, and onAdClosed goes on to the police light
		// screen, so the ad comes between the tap and the screen it leads to.
		mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitialID));
	    mInterstitialAd.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
	        Intent intent = new Intent(OptionActivity.this, PoliceLightActivity.class);
	        startActivity(intent);
	        finish();
	      }
	    });
	    // Loading starts here, early, so isLoaded has a chance to be true by the time the user
	    // taps; no other code in this class loads it again.
	    requestNewInterstitial();
		// Must run before init, or the labels would be styled while tf is still null.
		tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font));
		init();
		// Writes global sizes into Variables that other screens read, so it runs here before any
		// of them are opened.
		getDp();
		// The footer must be looked up before showAdmobAdvertisement, which uses it without a null
		// check.
		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();	
	}
	
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Builds the banner in code rather than in the layout, using the smart banner size and the
	 * unit id from string resources, then starts loading it.
	 */
	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));
		// Clears whatever the footer already holds, so the new banner is its only child.
		footer.removeAllViews();
		footer.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Binds every view from the options layout, gives each label the custom typeface, and attaches
	 * this activity as the touch listener. Each id must exist in the layout, or the matching field
	 * stays null and the calls below on it fail.
	 */
	private void init() {
		img_flashlight_bg = (ImageView) findViewById(R.id.img_flashlight_bg);
		img_screenLight_bg = (ImageView) findViewById(R.id.img_screenLight_bg);
		img_morseCode_bg = (ImageView) findViewById(R.id.img_morseCode_bg);
		img_warnLight_bg = (ImageView) findViewById(R.id.img_warnLight_bg);
		img_lightBulb_bg = (ImageView) findViewById(R.id.img_lightBulb_bg);
		img_colorLight_bg = (ImageView) findViewById(R.id.img_colorLight_bg);
		img_policeLight_bg = (ImageView) findViewById(R.id.img_policeLight_bg);
		img_trafficLight_bg = (ImageView) findViewById(R.id.img_trafficLight_bg);
		img_stopLight_bg = (ImageView) findViewById(R.id.img_stopLight_bg);
		img_towLight_bg = (ImageView) findViewById(R.id.img_towLight_bg);
		img_rateus_bg = (ImageView) findViewById(R.id.img_rateus_bg);
		img_moreApps_bg = (ImageView) findViewById(R.id.img_moreApps_bg);
		img_flashlight = (ImageView) findViewById(R.id.img_flashlight);
		img_screenLight = (ImageView) findViewById(R.id.img_screenLight);
		img_morseCode = (ImageView) findViewById(R.id.img_morseCode);
		img_warnLight = (ImageView) findViewById(R.id.img_warnLight);
		img_lightBulb = (ImageView) findViewById(R.id.img_lightBulb);
		img_colorLight = (ImageView) findViewById(R.id.img_colorLight);
		img_policeLight = (ImageView) findViewById(R.id.img_policeLight);
		img_trafficLight = (ImageView) findViewById(R.id.img_trafficLight);
		img_stopLight = (ImageView) findViewById(R.id.img_stopLight);
		img_towLight = (ImageView) findViewById(R.id.img_towLight);
		img_rateus = (ImageView) findViewById(R.id.img_rateus);
		img_moreApps = (ImageView) findViewById(R.id.img_moreApps);
		txt_flashlight = (TextView) findViewById(R.id.txt_flashlight);
		txt_screenLight = (TextView) findViewById(R.id.txt_screenLight);
		txt_morseCode = (TextView) findViewById(R.id.txt_morseCode);
		txt_warnLight = (TextView) findViewById(R.id.txt_warnLight);
		txt_lightBulb = (TextView) findViewById(R.id.txt_lightBulb);
		txt_colorLight = (TextView) findViewById(R.id.txt_colorLight);
		txt_policeLight = (TextView) findViewById(R.id.txt_policeLight);
		txt_trafficLight = (TextView) findViewById(R.id.txt_trafficLight); 
		txt_stopLight = (TextView) findViewById(R.id.txt_stopLight);
		txt_towLight = (TextView) findViewById(R.id.txt_towLight);
		txt_rateus = (TextView) findViewById(R.id.txt_rateus);
		txt_moreApps = (TextView) findViewById(R.id.txt_moreApps);
		txt_flashlight.setTypeface(tf, Typeface.BOLD);
		txt_screenLight.setTypeface(tf, Typeface.BOLD);
		txt_morseCode.setTypeface(tf, Typeface.BOLD);
		txt_warnLight.setTypeface(tf, Typeface.BOLD);
		txt_lightBulb.setTypeface(tf, Typeface.BOLD);  
		txt_colorLight.setTypeface(tf, Typeface.BOLD);
		txt_policeLight.setTypeface(tf, Typeface.BOLD);
		txt_trafficLight.setTypeface(tf, Typeface.BOLD);
		txt_stopLight.setTypeface(tf, Typeface.BOLD);
		txt_towLight.setTypeface(tf, Typeface.BOLD);
		txt_rateus.setTypeface(tf, Typeface.BOLD);
		txt_moreApps.setTypeface(tf, Typeface.BOLD);
		// Only the foreground icons get the listener; backgrounds and labels only change look.
		img_flashlight.setOnTouchListener(this);
		img_screenLight.setOnTouchListener(this);
		img_morseCode.setOnTouchListener(this);
		img_warnLight.setOnTouchListener(this);
		img_lightBulb.setOnTouchListener(this);
		img_colorLight.setOnTouchListener(this);
		img_policeLight.setOnTouchListener(this);
		img_trafficLight.setOnTouchListener(this);
		img_stopLight.setOnTouchListener(this);
		img_towLight.setOnTouchListener(this);
		img_rateus.setOnTouchListener(this);
		img_moreApps.setOnTouchListener(this);
	}

	/**
	 * Makes two passes over the same five Variables fields. The first picks a set by density
	 * bucket, and the second overwrites all five for large or xlarge screens. For example, an
	 * xhdpi large tablet first gets the xhdp values, which are then replaced by the lmdp ones. A
	 * density outside the five listed buckets leaves the fields as they were, unless the screen is
	 * large or xlarge. The casts drop the fraction of each pixel value, so 14.7 becomes 14.
	 */
	public void getDp() {
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			Variables.toastSize = (int) getResources().getDimension(
					R.dimen.ldp_toast_size);
			Variables.morseSize = (int) getResources().getDimension(
					R.dimen.ldp_edp_size);
			Variables.tipsize = (int) getResources().getDimension(
					R.dimen.ldp_tip_size);
			Variables.tipTextPadd = (int) getResources().getDimension(
					R.dimen.ldp_tip_text_padd);
			Variables.toastPadTop = (int) getResources().getDimension(
					R.dimen.ldp_toast_padTop);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			Variables.toastSize = (int) getResources().getDimension(
					R.dimen.mdp_toast_size);
			Variables.morseSize = (int) getResources().getDimension(
					R.dimen.mdp_edp_size);
			Variables.tipsize = (int) getResources().getDimension(
					R.dimen.mdp_tip_size);
			Variables.tipTextPadd = (int) getResources().getDimension(
					R.dimen.mdp_tip_text_padd);
			Variables.toastPadTop = (int) getResources().getDimension(
					R.dimen.mdp_toast_padTop);

			break;
		case DisplayMetrics.DENSITY_HIGH:
			Variables.toastSize = (int) getResources().getDimension(
					R.dimen.hdp_toast_size);
			Variables.morseSize = (int) getResources().getDimension(
					R.dimen.hdp_edp_size);
			Variables.tipsize = (int) getResources().getDimension(
					R.dimen.hdp_tip_size);
			Variables.tipTextPadd = (int) getResources().getDimension(
					R.dimen.hdp_tip_text_padd);
			Variables.toastPadTop = (int) getResources().getDimension(
					R.dimen.hdp_toast_padTop);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			Variables.toastSize = (int) getResources().getDimension(
					R.dimen.xhdp_toast_size);
			Variables.morseSize = (int) getResources().getDimension(
					R.dimen.xhdp_edp_size);
			Variables.tipsize = (int) getResources().getDimension(
					R.dimen.xhdp_tip_size);
			Variables.tipTextPadd = (int) getResources().getDimension(
					R.dimen.xhdp_tip_text_padd);
			Variables.toastPadTop = (int) getResources().getDimension(
					R.dimen.xhdp_toast_padTop);
			break;
		case DisplayMetrics.DENSITY_XXHIGH: // xxhdpi
			Variables.toastSize = (int) getResources().getDimension(
					R.dimen.xxhdp_toast_size);
			Variables.morseSize = (int) getResources().getDimension(
					R.dimen.xxhdp_edp_size);
			Variables.tipsize = (int) getResources().getDimension(
					R.dimen.xxhdp_tip_size);
			Variables.tipTextPadd = (int) getResources().getDimension(
					R.dimen.xxhdp_tip_text_padd);
			Variables.toastPadTop = (int) getResources().getDimension(
					R.dimen.xxhdp_toast_padTop);
			break;
		}
		// Large and xlarge screens override the density-based sizes
		int screenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		// Small and normal screens fall through with no match and keep the density values from the
		// first switch.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE: // large
			Variables.toastSize = (int) getResources().getDimension(
					R.dimen.lmdp_toast_size);
			Variables.morseSize = (int) getResources().getDimension(
					R.dimen.lmdp_edp_size);
			Variables.tipsize = (int) getResources().getDimension(
					R.dimen.lmdp_tip_size);
			Variables.tipTextPadd = (int) getResources().getDimension(
					R.dimen.lmdp_tip_text_padd);
			Variables.toastPadTop = (int) getResources().getDimension(
					R.dimen.lmdp_toast_padTop);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE: // xlarge
			Variables.toastSize = (int) getResources().getDimension(
					R.dimen.xlmdp_toast_size);
			Variables.morseSize = (int) getResources().getDimension(
					R.dimen.xlmdp_edp_size);
			Variables.tipsize = (int) getResources().getDimension(
					R.dimen.xlmdp_tip_size);
			Variables.tipTextPadd = (int) getResources().getDimension(
					R.dimen.xlmdp_tip_text_padd);
			Variables.toastPadTop = (int) getResources().getDimension(
					R.dimen.xlmdp_toast_padTop);
			break;

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Ids not listed below do nothing but are still consumed by the return at the end.
		switch (v.getId()) {
		case R.id.img_flashlight:
			// Clears all highlights first so that only the touched option shows the hover
			// background.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_flashlight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			// Only down and up are handled; a cancelled or moved gesture leaves the hover
			// background until the next clearItem, for example in onPause.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_flashlight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				// The flashlight option has no screen of its own here; it goes back through
				// onBackPressed, which opens the home screen.
				onBackPressed();
			}
			break;
		case R.id.img_screenLight:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_screenLight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_screenLight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();

				Intent screen = new Intent(OptionActivity.this,
						ScreenLightActivity.class);
				startActivity(screen);
				// Finishing removes the options screen from the back stack, so leaving the new
				// screen does not return here.
				finish();
			}
			break;
		case R.id.img_morseCode:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_morseCode_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_morseCode_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				Intent morseCode = new Intent(OptionActivity.this,
						MorseCodeActivity.class);
				startActivity(morseCode);
				finish();
			}
			break;
		case R.id.img_warnLight:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_warnLight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_warnLight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				Intent warnLight = new Intent(OptionActivity.this,
						WarnLightsActivity.class);
				startActivity(warnLight);
				finish();
			}
			break;
		case R.id.img_lightBulb:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_lightBulb_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_lightBulb_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				System.gc();
				// Same pattern as the other light options: open the screen, then finish this one.
				Intent lightBulb = new Intent(OptionActivity.this,
						BulbActivity.class);
				startActivity(lightBulb);
				finish();
			}
			break;
		case R.id.img_colorLight:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_colorLight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_colorLight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				Intent color = new Intent(OptionActivity.this,
						ColorLightActivity.class);
				startActivity(color);
				finish();
			}
			break;
		case R.id.img_policeLight:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_policeLight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_policeLight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
			  // If the ad has loaded, only show is called here, and onAdClosed later opens the
			  // police light screen; otherwise the screen opens at once.
			  if (mInterstitialAd.isLoaded()) {
			        mInterstitialAd.show();
			      } else {
			        Intent intent = new Intent(OptionActivity.this, PoliceLightActivity.class);
			        startActivity(intent);
			        finish();
			      }
				}
			break;
		case R.id.img_trafficLight:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_trafficLight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_trafficLight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				Intent traffic = new Intent(OptionActivity.this,
						TrafficLightsActivity.class);
				startActivity(traffic);
				finish();
			}
			break;
		case R.id.img_stopLight:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_stopLight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_stopLight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				Intent stopLight = new Intent(OptionActivity.this,
						StopLightActivity.class);
				startActivity(stopLight);
				finish();
			}
			break;
		case R.id.img_towLight:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_towLight_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_towLight_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				Intent towLight = new Intent(OptionActivity.this,
						TowLightActivity.class);
				startActivity(towLight);
				finish();
			}
			break;
		case R.id.img_rateus:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_rateus_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_rateus_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				// Opens the app's store page through the market scheme; if no installed app
				// handles that scheme, the web address is used instead. The options screen stays
				// open in both cases.
				try {
		            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
		                    + this.getPackageName())));
		        } catch (ActivityNotFoundException e) {
		            // Built from the package name, so it always points at the listing of the
		            // running app.
		            startActivity(new Intent(
		                    Intent.ACTION_VIEW,
		                    Uri.parse("http://play.google.com/store/apps/details?id="
		                            + this.getPackageName())));
		        }
			}
			break;
		case R.id.img_moreApps:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clearItem();
				img_moreApps_bg
						.setImageResource(R.drawable.opt_icon_bg_hover);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				img_moreApps_bg.setImageResource(R.drawable.opt_icon_bg);
				clearItem();
				// The market search is tried first; this catch takes any Exception, not only
				// ActivityNotFoundException, before falling back to the web page.
				try {
		            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Sample Publisher\"")));
		        } catch (Exception e) {
		            startActivity(new Intent(
		                    Intent.ACTION_VIEW,
		                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample Publisher")));
		        }
			}
			break;
		}
		// Returning true on ACTION_DOWN is what makes the view deliver the later ACTION_UP to this
		// listener; returning false would stop every navigation above.
		return true;
	}

	/**
	 * Resets every background to the normal drawable; called before each new highlight and on
	 * pause, back and release, so that no stale hover state stays on screen.
	 */
	private void clearItem() {
		img_flashlight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_screenLight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_morseCode_bg.setImageResource(R.drawable.opt_icon_bg);
		img_warnLight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_lightBulb_bg.setImageResource(R.drawable.opt_icon_bg);
		img_colorLight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_policeLight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_trafficLight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_stopLight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_towLight_bg.setImageResource(R.drawable.opt_icon_bg);
		img_rateus_bg.setImageResource(R.drawable.opt_icon_bg);
		img_moreApps_bg.setImageResource(R.drawable.opt_icon_bg);
		System.gc();
	}
	
	/**
	 * Resumes the banner only if showAdmobAdvertisement has already created it.
	 */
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
	    // Clears highlights so the grid comes back unpressed after another screen or app has
	    // covered it.
	    clearItem();
	    if (adView != null) {
	      adView.pause();
	      Log.i("Admob", "Paused");
	    }
	    super.onPause();
	  }

	  /** Called before the activity is destroyed. */
	  @Override
	  public void onDestroy() {
	    // Frees the banner's resources; the null check covers the case where onCreate never
	    // reached showAdmobAdvertisement.
	    if (adView != null) {
	      adView.destroy();
	      Log.i("Admob", "Destroyed");
	    }
	    super.onDestroy();
	  }

	/**
	 * Back goes to HomeActivity explicitly rather than to whatever is below in the stack; the
	 * flashlight option also uses this path.
	 */
	@Override
	public void onBackPressed() {
		clearItem();
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
}
