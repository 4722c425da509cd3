/*
 * Shows a full-screen colored background with a bulb glow image: horizontal swipes on the bulb
 * cycle the background through a fixed color list, and vertical drags step the glow opacity
 * through eight levels while nudging the window brightness. A hint shows until the first touch,
 * which is recorded in the "Flash" preferences under bulb_check. A smart banner ad fills the
 * footer, and the activity lifecycle is passed on to it. Back or the option button opens
 * OptionActivity and finishes this screen.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class BulbActivity extends Activity implements View.OnTouchListener,
View.OnClickListener {
	
	ImageView img_bulb;
	ImageView img_bulb_lights;
	ImageView img_option;
	private RelativeLayout main_layout;
	ArrayList<Integer> colorlist;
	/**
	 * Index into colorlist, kept in 0..size-1 by swipeLeft and swipeRight; it starts at the last
	 * entry.
	 */
	private int colorIndex;
	AnimationSet animation;
	Animation fadeOut;
	Animation fadeIn;

	private Typeface number_tf;
	protected float x1;
	protected float x2;
	
	protected float y1;
	private float y2;
	
	/**
	 * Brightness on a 0..255 scale, written to the window as value / 255; init sets it to 100.
	 */
	float curBrightnessValue;
	private Window window;
	
	private AdView adView;
	
	int colors0,colors1,colors2,colors3,colors4,colors5,colors6,colors7,colors8,colors9,colors10,colors11,colors12;
	TextView firsttimetext;
	ImageView firsttimeimage;
	Bitmap bitmap;
	/**
	 * Set on ACTION_DOWN and cleared once a horizontal swipe passes the threshold, so each gesture
	 * changes the color at most once.
	 */
	protected boolean flag;
	private LinearLayout footer;
	
	int flag_last_showing=1;
	/**
	 * Glow level from 1 (opacity 0) to 8 (opacity 1); each vertical step moves it by one and
	 * applies that level's fixed alpha.
	 */
	int lastcheckFlag=1;
	private float y1_y2=0;
	private float y2_y1=0;
	/**
	 * Y position where the current vertical step began; 0 means no anchor yet, and ACTION_DOWN
	 * resets it to 0.
	 */
	private float pre_y2=0;

	/**
	 * A horizontal swipe must pass width / 4.5, e.g. 240 px on a 1080 px wide layout.
	 */
	float swipe_divide_width=4.5f; // swipe left and right
	float swipe_divide_height=5.5f; // swipe up and down

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulblight);
		System.gc();
		number_tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.number_font));
		// initArray must come before init, because init reads colorlist.get(colorIndex).
		initArray();
		init();

		// init has already hidden the hint, so it appears only while bulb_check is still false.
		if(getFirstRunningApplication()==false)
		{
			firsttimeimage.setVisibility(View.VISIBLE);
			firsttimetext.setVisibility(View.VISIBLE);
			
		}

		Variables.showToast(getApplicationContext(), getResources().getString(R.string.lightBulb));

		// footer has to be set before showAdmobAdvertisement, which clears it and adds the ad
		// view.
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
		
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void initArray() {
		colorlist = new ArrayList<Integer>();

		 colors0=getResources().getColor(R.color.green);
		colorlist.add(colors0);

		 colors1=getResources().getColor(R.color.yellow);
		colorlist.add(colors1);

		 colors2=getResources().getColor(R.color.orange);
		colorlist.add(colors2);

		 colors3=getResources().getColor(R.color.red);
		colorlist.add(colors3);

		 colors4=getResources().getColor(R.color.magenta);
		colorlist.add(colors4);

		 colors5=getResources().getColor(R.color.cyan);
		colorlist.add(colors5);

		 colors6=getResources().getColor(R.color.black1);
		colorlist.add(colors6);

		 colors7=getResources().getColor(R.color.purple);
		colorlist.add(colors7);

		 colors8=getResources().getColor(R.color.darkgray);
		colorlist.add(colors8);

		 colors9=getResources().getColor(R.color.blue);
		colorlist.add(colors9);

		// With ten colors this gives index 9, so the screen opens on blue.
		colorIndex = colorlist.size();
		--colorIndex;
	}

	private void init() {
		System.gc();

		img_bulb_lights=(ImageView)findViewById(R.id.img_bulb_lights);
		img_bulb_lights.setImageResource(R.drawable.bulb_lights);
		
		System.gc();

		img_bulb = (ImageView) findViewById(R.id.img_bulb);
		img_bulb.setImageResource(R.drawable.bulb);

		img_option = (ImageView) findViewById(R.id.img_option);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		main_layout.setBackgroundColor(colorlist.get(colorIndex));

		System.gc();
		firsttimeimage = (ImageView) findViewById(R.id.fisttimeimage);
		firsttimeimage.setImageResource(R.drawable.light_dark_errpw);
		bitmap=null;
		firsttimeimage.setVisibility(View.GONE);

		firsttimetext = (TextView) findViewById(R.id.fisttimetxt);
		firsttimetext.setVisibility(View.GONE);
		firsttimetext.setTypeface(number_tf);
		firsttimetext.setTextColor(getResources().getColor(R.color.white));
		firsttimetext.setTextSize(Variables.tipsize);
		firsttimetext.setPadding(Variables.tipTextPadd, Variables.tipTextPadd, Variables.tipTextPadd, Variables.tipTextPadd);

		fadeIn_fadeOut();  // if you swipe left and right then flash light likes bulb lights. 

		img_option.setOnClickListener(this);
		img_bulb.setOnTouchListener(this);
		
		window = getWindow();
		curBrightnessValue = 100;
		
		// Starts the glow invisible, matching lastcheckFlag 1.
		setopacity(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_option:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every touch event writes bulb_check, so the hint never returns after the first touch.
		setFirstRunningApplication();

		firsttimeimage.setVisibility(View.GONE);
		firsttimetext.setVisibility(View.GONE);

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			flag = true;
			pre_y2=0;
			break;

		case MotionEvent.ACTION_UP:
			
			v.performClick();
			break;

		case MotionEvent.ACTION_MOVE:

			x2 = event.getX();
			y2 = event.getY();

			float x3 = x2 - x1;
			float x4 = x1 - x2;

			// x3 < x4 means the finger moved left of the down point (x2 < x1), which calls
			// swipeRight and steps the color index back; moving right calls swipeLeft.
			if (x3 < x4) {
				if (Math.abs(x3) > main_layout.getWidth()/swipe_divide_width) {
					if (flag) {
						swipeRight();
					}
					flag = false;
				}
			} else {
				if (Math.abs(x4) > main_layout.getWidth()/swipe_divide_width) {
					if (flag) {
						swipeLeft();
					}
					flag = false;
				}
			}
			
			//Height control
			if(pre_y2 > y2 || pre_y2==0){
				// Reached on upward movement or when there is no anchor yet; the first move
				// anchors at the current y, so the measured distance starts at 0.
				if(pre_y2==0){
					pre_y2=y2;
				}
				
				y1_y2=pre_y2-y2;
				y2_y1=0;
				
				// At the top level every upward move reapplies full opacity and raises brightness
				// again, by 27 per event until the cap of 255.
				if(lastcheckFlag==8){
					pre_y2=y2;
					y1_y2=0;
					lastcheckFlag=8;
					setopacity(1);
					onBottomToTop();
					
				}
				else
				{
					// A level step needs upward travel of more than height / 14 (integer division)
					// since the anchor, e.g. 137 px for a 1918 px layout; the anchor then moves to
					// the finger.
					if(y1_y2> main_layout.getHeight()/14 && y1_y2!=0){
						pre_y2=y2;
						y1_y2=0;
						
						if(lastcheckFlag==1){
							lastcheckFlag=2;
							setopacity(0.1f);
							onBottomToTop();
						}
						else if(lastcheckFlag==2){
							lastcheckFlag=3;
							setopacity(0.25f);
							onBottomToTop();
						}
						else if(lastcheckFlag==3){
							lastcheckFlag=4;
							setopacity(0.4f);
							onBottomToTop();
						}
						else if(lastcheckFlag==4){
							lastcheckFlag=5;
							setopacity(0.55f);
							onBottomToTop();
						}
						else if(lastcheckFlag==5){
							lastcheckFlag=6;
							setopacity(0.7f);
							onBottomToTop();
						}
						else if(lastcheckFlag==6){
							lastcheckFlag=7;
							setopacity(0.86f);
							onBottomToTop();
						}
						else if(lastcheckFlag==7){
							lastcheckFlag=8;
							setopacity(1);
							onBottomToTop();
						}
					}
				}
			}
			else if(pre_y2 < y2 && pre_y2!=0){
				if(pre_y2==0){
					pre_y2=y2;
				}

				y2_y1=y2-pre_y2;
				y1_y2=0;
				if(lastcheckFlag==1)
				{
					// At the lowest level the anchor is cleared and opacity stays 0, but each
					// downward move still lowers brightness toward its floor of 10.
					pre_y2=0;
					y2_y1=0;
				}
				if(lastcheckFlag==1){
					lastcheckFlag=1;
					setopacity(0);
					onTopToBottom();
				}
				else
				{
					// Mirrors the upward case: more than height / 14 of downward travel lowers the
					// level by one and re-anchors.
					if(y2_y1> main_layout.getHeight()/14){
						pre_y2=y2;
						y2_y1=0;

						if(lastcheckFlag==8){
							lastcheckFlag=7;
							setopacity(0.85f);
							onTopToBottom();
						}
						else if(lastcheckFlag==7){
							lastcheckFlag=6;
							setopacity(0.7f);
							onTopToBottom();
						}
						else if(lastcheckFlag==6){
							lastcheckFlag=5;
							setopacity(0.55f);
							onTopToBottom();
						}
						else if(lastcheckFlag==5){
							lastcheckFlag=4;
							setopacity(0.4f);
							onTopToBottom();
						}
						else if(lastcheckFlag==4){
							lastcheckFlag=3;
							setopacity(0.25f);
							onTopToBottom();
						}
						else if(lastcheckFlag==3){
							lastcheckFlag=2;
							setopacity(0.1f);
							onTopToBottom();
						}
						else if(lastcheckFlag==2){
							lastcheckFlag=1;
							setopacity(0);
							onTopToBottom();
						}
					}
				}
				
			}
			else
			{
				// Only reached when the finger is at the anchor's exact y, so there is nothing to
				// step.
				Log.e("y1_y2 (main_layout.getHeight()/4)", ""+y1_y2+"  "+main_layout.getHeight()/4);
			}
			break;
		}

		// Consuming every event, including ACTION_DOWN, keeps the following MOVE events coming to
		// this listener.
		return true;
	}

	void fadeIn_fadeOut() {
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(1000);

		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(1000);

		animation = new AnimationSet(false);
		animation.addAnimation(fadeIn);
		animation.addAnimation(fadeOut);
	}

	

	@SuppressLint("NewApi")
	private void setopacity(float alpha)
	{
		// View.setAlpha(float) exists only from Honeycomb on, so older versions hold the alpha
		// with a zero-length AlphaAnimation kept by fillAfter.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			
			AlphaAnimation alphaUp = new AlphaAnimation(alpha,alpha);
			alphaUp.setDuration(0);
			alphaUp.setFillAfter(true);
			img_bulb_lights.startAnimation(alphaUp);
			
	    }else{
	    	
	    	img_bulb_lights.setAlpha(alpha);
	    }

	}
	
	private void swipeLeft() {
		// Wraps forward, e.g. index 9 becomes 0.
		++colorIndex;
		if (colorlist.size() <= colorIndex) {
			colorIndex = 0;
		}

		setBulbBackColor();
	}

	private void swipeRight() {
		// Wraps backward: index 0 becomes size, then is decremented to 9.
		if (colorIndex == 0) {
			colorIndex = colorlist.size();
		}
		--colorIndex;

		setBulbBackColor();
	}

	void setBulbBackColor() {

		main_layout.setBackgroundColor(colorlist.get(colorIndex));
		main_layout.startAnimation(fadeOut);
		// A view holds a single animation, so this second start replaces fadeOut and the visible
		// effect is the 1 s fade in of the new color.
		main_layout.startAnimation(fadeIn);

	}
	
	
	public void onTopToBottom() {
		
		// Steps down by 27 with a floor of 10, e.g. 100 → 73 → 46 → 19 → 10; 73 gives
		// screenBrightness ≈ 0.286.
		if (curBrightnessValue >= 10 && curBrightnessValue <= 255) {
			curBrightnessValue -= 27.0;

			if (curBrightnessValue < 10) {
				curBrightnessValue = 10;
			}
			android.view.WindowManager.LayoutParams lp = window.getAttributes();
			try {
				lp.screenBrightness = curBrightnessValue / 255;

				BulbActivity.this.getWindow().setAttributes(lp);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			if (curBrightnessValue < 10) {
				curBrightnessValue = 10;
			}

		}
	}
	
	
	public void onBottomToTop() {
		// Steps up by 27 with a cap of 255, e.g. 235 → 262, clamped to 255, which gives
		// screenBrightness 1.0.
		if (curBrightnessValue >= 0 && curBrightnessValue <= 255) {
			curBrightnessValue += 27.0;

			if (curBrightnessValue > 255) {
				curBrightnessValue = 255;
			}

			android.view.WindowManager.LayoutParams lp = window.getAttributes();
			try {

				lp.screenBrightness = curBrightnessValue / 255;

				BulbActivity.this.getWindow().setAttributes(lp);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			if (curBrightnessValue > 255) {
				curBrightnessValue = 255;
			}

		}

	}
	
	private void setFirstRunningApplication() {
		// Private preferences file "Flash", which getFirstRunningApplication reads.
		SharedPreferences storepref = getSharedPreferences("Flash", MODE_PRIVATE);
		SharedPreferences.Editor edit = storepref.edit();
		edit.putBoolean("bulb_check", true);
		edit.commit();
	}

	private boolean getFirstRunningApplication() {
		SharedPreferences storepref = getSharedPreferences("Flash", MODE_PRIVATE);
		// Defaults to false, so it stays false until the first touch on the bulb.
		return storepref.getBoolean("bulb_check" ,false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// adView is created in onCreate, and the null check covers calls that come before that.
		if(adView!=null)
		{
			adView.resume();
			Log.i("Admob", "Resumed");
		}
	}

	@Override
	protected void onPause() {
		if(adView!=null)
		{
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}
	
	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if(adView!=null)
		{
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		super.onDestroy();
	}


	@Override
	public void onBackPressed() {
		System.gc();
		// Opens OptionActivity and finishes this screen; super.onBackPressed then runs on an
		// activity that is already finishing.
		startActivity(new Intent(BulbActivity.this, OptionActivity.class));
		BulbActivity.this.finish();
		super.onBackPressed();
	}

}
