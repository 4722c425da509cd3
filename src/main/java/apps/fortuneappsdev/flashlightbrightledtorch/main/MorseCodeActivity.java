/*
 * Turns typed text into Morse flashes on the camera LED, and also works as a hold-to-light torch.
 * Pressing send captures the EditText, builds one TextView per character in edit_layout, then
 * posts runnable on mHandler. Each run lights or darkens the flash, colours the current character
 * view and reposts itself with a delay based on progress1, which the seek bar sets. The camera
 * lives in static members of CameraActivity: turnOnFlash obtains it when it is null, and
 * turnOffFlash and backclick release it and set it back to null. morseStart, the runnable's final
 * branch and backclick each return the sending state to idle, and pausing or going back runs
 * backclick.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.camera.CameraActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressLint("ClickableViewAccessibility")
public class MorseCodeActivity extends Activity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

	ImageView  img_option,img_bg;
	TextView txt_texttomorse;
	ImageView img_morse_onoff;
	Button btn_morse_repeat_onoff, btn_morese_send;
	EditText edt_texttomorse;
	/**
	 * bool_isMorseOn true means no sequence is running, and morseStart only starts one then.
	 * bool_textcheck true means the next run lights a symbol rather than darkening.
	 * bool_morse_onoff records whether a touch-down lit the flash, so that the matching touch-up
	 * only turns off what it turned on.
	 */
	boolean bool_morse_onoff = true, bool_repeat = false, bool_isMorseOn = true, bool_textcheck = true;
	public final Handler mHandler = new Handler();
	/**
	 * progress1 is the base unit in milliseconds, 1000 by default and 100 to 1000 through the seek
	 * bar. counter indexes the character being sent. counter_char, counter_done and morse_counter
	 * all index the symbol within getmorse; they advance together and reset together.
	 */
	int progress1 = 1000, counter, counter_char, counter_done, morse_counter;
	SeekBar seek_texttomorse;
	LinearLayout edit_layout;

	/**
	 * Holds one view per character of the sent text, indexed by counter, so the runnable can
	 * colour the character it is flashing.
	 */
	TextView[] txt_SosArray;
	boolean check_space = false;
	String str_edt_texttomorse, getmorse;


	 /**
	  * Each run handles one half-step and reposts itself: a "textcheck" pass lights the current
	  * symbol, the next pass turns the flash off and advances. Dot holds progress1, dash 3x, space
	  * 4x with the flash left off; the gap after every symbol is 1x, and the gap after the last
	  * symbol of a character is 3x.
	  */
	 Runnable runnable = new Runnable() {
	    	@Override
	        public void run() {
	    		// Marks a sequence as running on every run, so a send press stops it instead of
	    		// starting another.
	    		bool_isMorseOn = false;
	    		int myprogress = progress1;
	    		btn_morese_send.setText(getResources().getString(R.string.off));

	    		// Continues while characters remain. counter_done is reset to zero after each
	    		// character, so the getmorse test only ends the loop once counter has passed the
	    		// text's end.
	    		if (getmorse.length() > counter_done && str_edt_texttomorse.length() > counter ) {

	    			// Re-encodes on every run, so getmorse follows counter after it has moved to
	    			// the next character.
	    			getmorse = encode(str_edt_texttomorse.substring(counter, counter + 1));

	    			if (bool_textcheck) {
	    				if (getmorse.substring(morse_counter, morse_counter + 1).equals(".")) {
	    					myprogress = progress1;
	    					check_space = false;
						} else if (getmorse.substring(morse_counter, morse_counter + 1).equals("-")) {
	    					myprogress = progress1 * 3;
	    					check_space = false;
	        			} else if (getmorse.substring(morse_counter, morse_counter + 1).equals(" ")) {
	        				myprogress = progress1 * 4;
	        				check_space = true;
	        			} else {
	        				check_space = false;
	        			}

	    				// Highlighting happens for every symbol but a space; a space keeps the flash
	    				// off so the word gap stays dark.
	    				if (!check_space) {
	    					turnOnFlash();
	    					txt_SosArray[counter].setBackgroundColor(getResources().getColor(R.color.dark_green));
	    				}

	    				bool_textcheck = false;
	    			} else {
	    				myprogress = progress1;
	    				turnOffFlash();
	    				txt_SosArray[counter].setBackgroundColor(getResources().getColor(R.color.white));

	    				morse_counter++;
	    				counter_done++;
	    				counter_char++;

	    				// All symbols of the character are done. Example: "E" encodes to ".", so
	    				// after its first dark pass counter_char is 1, which equals the length;
	    				// the character turns dark yellow, counter moves on and the gap is 3 ×
	    				// 1000 = 3000 ms by default.
	    				if (counter_char == getmorse.length()) {
	    					txt_SosArray[counter].setBackgroundColor(getResources().getColor(R.color.dark_yellow));
	    					counter = counter + 1;
	    					counter_char = 0;
	    					morse_counter = 0;
	    					counter_done = 0;
	    					myprogress = progress1 * 3;
	    				}

	    				bool_textcheck = true;
	    			}

	    			mHandler.postDelayed(runnable, myprogress);
	    		} else {
	    			// Repeat mode clears every highlight and restarts from the first character,
	    			// priming getmorse so the length check passes on the next run.
	    			if (bool_repeat) {
	    				for (int i = 0; i < txt_SosArray.length; i++) {
							txt_SosArray[i].setBackgroundColor(Color.TRANSPARENT);
						}

	    				counter = 0;
	    				counter_char = 0;
    					counter_done = 0;
    					morse_counter = 0;
	    				myprogress = progress1;

	    				getmorse = encode(str_edt_texttomorse.substring(counter, counter + 1));

	    				mHandler.postDelayed(runnable, myprogress);
	    			} else {
	    				// Without repeat, the screen returns to idle: the flash and camera are
	    				// released and the input field and torch button come back.
	    				bool_isMorseOn = true;
	    				str_edt_texttomorse = "";
	    				getmorse = "";

	    				turnOffFlash();

	    				edit_layout.removeAllViews();
	    				edt_texttomorse.setVisibility(View.VISIBLE);
	    				img_morse_onoff.setVisibility(View.VISIBLE);

	    				btn_morese_send.setText(getResources().getString(R.string.send));
	    			}
	    		}
	        }
	     };

	private Typeface tf, number_tf;

	private AdView adView;
	private LinearLayout footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morsecode);
		System.gc();

		tf = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font));
		number_tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.number_font));

		// Cached here and checked by onTouch and morseStart before any camera use.
		Variables.hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

		init();

		edt_texttomorse.setVisibility(View.VISIBLE);
		edt_texttomorse.setTextSize(Variables.morseSize);

		Variables.showToast(getApplicationContext(), getResources().getString(R.string.morseCode));

		//ADMOB FOOTER BANNER
		footer = (LinearLayout) findViewById(R.id.banner);
		// The banner's lifecycle is forwarded to the AdView in onResume, onPause and onDestroy.
		showAdmobAdvertisement();
	}

	/**
	 * Needs footer to be set first. It clears footer before adding, so repeated calls leave a
	 * single banner.
	 */
	private void showAdmobAdvertisement(){


		Log.i("Admob", "Admob");
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));

		footer.removeAllViews();
		footer.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());


	}
	

	void init() {
		img_option = (ImageView) findViewById(R.id.img_option);

		img_morse_onoff = (ImageView) findViewById(R.id.img_morse_onoff);
		txt_texttomorse = (TextView) findViewById(R.id.txt_texttomorse);
		
		btn_morse_repeat_onoff = (Button) findViewById(R.id.btn_morse_repeat_onoff);
		btn_morese_send = (Button) findViewById(R.id.btn_morese_send);

		edt_texttomorse = (EditText) findViewById(R.id.edt_texttomorse);


		edt_texttomorse.setFocusable(true);
		edt_texttomorse.setFocusableInTouchMode(true);
		edt_texttomorse.setText("");
		// Prefills the field with the SOS text, so a send press works without typing.
		edt_texttomorse.setText(getResources().getString(R.string.sos));

		edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
		// Stays hidden until sending; morseStart swaps it with the EditText and fills it with
		// per-character views.
		edit_layout.setVisibility(View.GONE);
		seek_texttomorse = (SeekBar) findViewById(R.id.seek_texttomorse);

		txt_texttomorse.setTypeface(tf);
		btn_morse_repeat_onoff.setTypeface(tf);
		btn_morese_send.setTypeface(tf);
		edt_texttomorse.setTypeface(number_tf);
		
		img_option.setOnClickListener(this);
		
		btn_morse_repeat_onoff.setOnClickListener(this);
		btn_morese_send.setOnClickListener(this);

		img_morse_onoff.setOnTouchListener(this);

		seek_texttomorse.setOnSeekBarChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.img_option:
			// Leaving the screen triggers onPause, whose backclick stops any sending and frees the
			// camera.
			startActivity(new Intent(this, OptionActivity.class));
			finish();
			break;
		case R.id.btn_morse_repeat_onoff:
			if (bool_repeat) {
				btn_morse_repeat_onoff.setText(getResources().getString(R.string.repeat_off));
				bool_repeat = false;
			} else {
				btn_morse_repeat_onoff.setText(getResources().getString(R.string.repeat_on));
				bool_repeat = true;
			}
			break;

		case R.id.btn_morese_send:
			// morseStart toggles: it starts a sequence when idle and stops the running one
			// otherwise.
			morseStart();
			btn_morese_send.setText(getResources().getString(R.string.send));
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Touch-down lights the flash only when the device has one and no other screen holds the
		// LED; touch-up turns it off only if this press lit it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			if (!Variables.hasFlash) {
				bool_morse_onoff = false;
				
				checkFlashSupport();
				
			} else if (CameraActivity.isCameraInUse() && CameraActivity.camera == null) {
				bool_morse_onoff = false;

				checkLedUsed();
			} else {
				bool_morse_onoff = true;
				
				img_morse_onoff.setImageResource(R.drawable.morsecode_green_power);

				turnOnFlash();

				Toast.makeText(getApplicationContext(), "Tap & Hold for constant torch!", Toast.LENGTH_SHORT).show();

			}
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			
			if (bool_morse_onoff) {
				img_morse_onoff.setImageResource(R.drawable.morsecode_red_power);

				turnOffFlash();
			}
			
		}
		
		// Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
		return true;
	}
	
	/**
	 * Reports that the LED is busy; OK returns to OptionActivity and closes this screen.
	 */
	private void checkLedUsed() {
		AlertDialog alert = new AlertDialog.Builder(MorseCodeActivity.this).create();
		alert.setTitle(getResources().getString(R.string.attention));
		alert.setMessage(getResources().getString(R.string.anotheruse));
		alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(MorseCodeActivity.this, OptionActivity.class));
				finish();
			}
		});
		alert.show();
	}
	
	/**
	 * Shown when the device reports no flash; OK leads back to OptionActivity the same way.
	 */
	private void checkFlashSupport() {
		AlertDialog alert = new AlertDialog.Builder(MorseCodeActivity.this).create();
		alert.setTitle(getResources().getString(R.string.error));
		alert.setMessage(Variables.unsupp_flash);
		alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(MorseCodeActivity.this, OptionActivity.class));
				finish();
			}
		});
		alert.show();
	}

	/**
	 * Acquires the shared camera when none is held, then applies paramsOn and starts the preview.
	 */
	public void turnOnFlash() {

		if(CameraActivity.camera ==null){
			CameraActivity.getCamera();
		}

		CameraActivity.camera.setParameters(CameraActivity.paramsOn);
		CameraActivity.camera.startPreview();


	}

	/**
	 * Applies paramsOff only when the device lists FLASH_MODE_OFF, releasing the camera if that
	 * throws. It then releases the camera in every case, so each lit symbol reacquires it through
	 * turnOnFlash.
	 */
	public static void turnOffFlash() {
		if (CameraActivity.flashModes.contains(Camera.Parameters.FLASH_MODE_OFF))
			try {
				CameraActivity.camera.setParameters(CameraActivity.paramsOff);
			} catch (Exception e) {
				if (CameraActivity.camera != null) {
					CameraActivity.camera.stopPreview();
					CameraActivity.camera.release();
					CameraActivity.camera = null;
				}
				e.printStackTrace();
			}

		if (CameraActivity.camera != null) {
			CameraActivity.camera.stopPreview();
			CameraActivity.camera.release();
			CameraActivity.camera = null;
		}
	}

	/**
	 * Refuses to send without flash support or while the LED is held elsewhere, showing the same
	 * dialogs as onTouch.
	 */
	private void morseStart() {
		if (!Variables.hasFlash) {
			bool_morse_onoff = false;
			
			checkFlashSupport();
			
		} else if (CameraActivity.isCameraInUse() && CameraActivity.camera == null) {
			bool_morse_onoff = false;
		
			checkLedUsed();
		} else {
			if(CameraActivity.camera == null){
				CameraActivity.getCamera();
			}

			// bool_isMorseOn selects the action: idle starts a sequence, running stops it.
			if (bool_isMorseOn) {
				bool_isMorseOn = false;
				str_edt_texttomorse = edt_texttomorse.getText().toString();

				if (str_edt_texttomorse.length() > 0) {
					img_morse_onoff.setVisibility(View.INVISIBLE);
					btn_morese_send.setText(getResources().getString(R.string.off));
					counter = 0;
					morse_counter = 0;
					counter_char = 0;
					counter_done = 0;

					// Primes getmorse with the first character so the runnable's length check
					// passes on its first run. Example: "SOS" gives "...".
					getmorse = encode(str_edt_texttomorse.substring(counter, counter + 1));

					txt_SosArray = new TextView[str_edt_texttomorse.length()];

					edt_texttomorse.setVisibility(View.GONE);
					edit_layout.setVisibility(View.VISIBLE);

					for (int i = 0; i < str_edt_texttomorse.length(); i++) {
						TextView txt_new = new TextView(getApplicationContext());
						txt_new.setText(str_edt_texttomorse.charAt(i) + "");
						txt_new.setTextSize(Variables.morseSize);
						txt_new.setTypeface(number_tf);
						txt_new.setTextColor(getResources().getColor(R.color.white));
						txt_SosArray[i] = txt_new;
						edit_layout.addView(txt_SosArray[i]);
					}

					// The first run comes one unit after the press, with bool_textcheck true, so
					// it lights the first symbol.
					mHandler.postDelayed(runnable, progress1);
				} else {
					// Nothing is sent, so the screen stays idle and the next press starts sending.
					bool_isMorseOn = true;
					Toast.makeText(getApplicationContext(), "Please enter some text first before sending the signal!", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Removing the pending run before releasing the camera keeps a queued run from
				// lighting the flash again.
				btn_morese_send.setText(getResources().getString(R.string.send));
				mHandler.removeCallbacks(runnable);
			
				edit_layout.removeAllViews();

				turnOffFlash();
				
				bool_isMorseOn = true;
				// Resetting bool_textcheck makes the next sequence begin with a lit pass even if
				// this one stopped mid-symbol.
				bool_textcheck = true;
				str_edt_texttomorse = "";
				
				edt_texttomorse.setVisibility(View.VISIBLE);
				img_morse_onoff.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	 /**
	  * Maps a one-character string, ignoring case, to dots and dashes. A space maps to " ", which
	  * the runnable sends as a dark word gap. Any other input comes back unchanged, so the
	  * runnable lights it for one unit.
	  */
	 public static String encode(String toEncode) {

	        String morse = toEncode;

	        if (toEncode.equalsIgnoreCase("A"))	morse=".-";
	        if (toEncode.equalsIgnoreCase("B"))	morse="-...";
	        if (toEncode.equalsIgnoreCase("C"))	morse="-.-.";
	        if (toEncode.equalsIgnoreCase("D"))	morse="-..";
	        if (toEncode.equalsIgnoreCase("E"))	morse=".";
	        if (toEncode.equalsIgnoreCase("F"))	morse="..-.";
	        if (toEncode.equalsIgnoreCase("G"))	morse="--.";
	        if (toEncode.equalsIgnoreCase("H"))	morse="....";
	        if (toEncode.equalsIgnoreCase("I"))	morse="..";
	        if (toEncode.equalsIgnoreCase("J"))	morse=".---";
	        if (toEncode.equalsIgnoreCase("K"))	morse="-.-";
	        if (toEncode.equalsIgnoreCase("L"))	morse=".-..";
	        if (toEncode.equalsIgnoreCase("M"))	morse="--";
	        if (toEncode.equalsIgnoreCase("N"))	morse="-.";
	        if (toEncode.equalsIgnoreCase("O"))	morse="---";
	        if (toEncode.equalsIgnoreCase("P"))	morse=".--.";
	        if (toEncode.equalsIgnoreCase("Q"))	morse="--.-";
	        if (toEncode.equalsIgnoreCase("R"))	morse=".-.";
	        if (toEncode.equalsIgnoreCase("S"))	morse="...";
	        if (toEncode.equalsIgnoreCase("T"))	morse="-";
	        if (toEncode.equalsIgnoreCase("U"))	morse="..-";
	        if (toEncode.equalsIgnoreCase("V"))	morse="...-";
	        if (toEncode.equalsIgnoreCase("W"))	morse=".--";
	        if (toEncode.equalsIgnoreCase("X"))	morse="-..-";
	        if (toEncode.equalsIgnoreCase("Y"))	morse="-.--";
	        if (toEncode.equalsIgnoreCase("Z"))	morse="--..";
	        if (toEncode.equalsIgnoreCase(" "))	morse=" ";
	        if (toEncode.equalsIgnoreCase("1"))	morse=".----";
	        if (toEncode.equalsIgnoreCase("2"))	morse="..---";
	        if (toEncode.equalsIgnoreCase("3"))	morse="...--";
	        if (toEncode.equalsIgnoreCase("4"))	morse="....-";
	        if (toEncode.equalsIgnoreCase("5"))	morse=".....";
	        if (toEncode.equalsIgnoreCase("6"))	morse="-....";
	        if (toEncode.equalsIgnoreCase("7"))	morse="--...";
	        if (toEncode.equalsIgnoreCase("8"))	morse="---..";
	        if (toEncode.equalsIgnoreCase("9"))	morse="----.";
	        if (toEncode.equalsIgnoreCase("0"))	morse="-----";


	        return morse;
	 }

	 @Override
	 public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		 // Buckets the 0 to 100 slider into tenths and shortens the unit by 100 ms per bucket.
		 // Example: progress 35 gives prog 3, so progress1 is 700 ms. A value outside that range
		 // keeps prog at 0, so progress1 is 1000. The runnable reads progress1 on each run, so a
		 // change applies at the next post.
		 int prog = 0;

		 if (progress >= 0 && progress <= 10) {
			 prog = 0;
		 } else if (progress > 10 && progress <= 20) {
			 prog = 1;
		 } else if (progress > 20 && progress <= 30) {
			 prog = 2;
		 } else if (progress > 30 && progress <= 40) {
			 prog = 3;
		 } else if (progress > 40 && progress <= 50) {
			 prog = 4;
		 } else if (progress > 50 && progress <= 60) {
			 prog = 5;
		 } else if (progress > 60 && progress <= 70) {
			 prog = 6;
		 } else if (progress > 70 && progress <= 80) {
			 prog = 7;
		 } else if (progress > 80 && progress <= 90) {
			 prog = 8;
		 } else if (progress > 90 && progress <= 100) {
			 prog = 9;
		 }

		 progress1 = 1000 - (prog * 100);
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
		if(adView != null) {
			adView.resume();
			Log.i("Admob","Resumed");
		}
	}

	@Override
	protected void onPause() {

		if(adView != null) {
			adView.pause();
			Log.i("Admob","Paused");
		}
		super.onPause();


		// Running backclick on every pause stops the sequence and frees the LED whenever the
		// screen leaves the foreground.
		backclick();
		
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		super.onDestroy();
	}
	 
	InputFilter filter = new InputFilter() {

	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	        for (int i = start; i < end; i++) {
	            if (!Character.isLetter(source.charAt(i))) {
	                return source.subSequence(start, i - 1);
	            }
	        }
	        return null;
	    }
	};

	/**
	 * Returns the screen to idle: torch icon red, sending stopped, input restored and repeat
	 * turned off.
	 */
	private void backclick() {

		bool_morse_onoff = false;
		img_morse_onoff.setImageResource(R.drawable.morsecode_red_power);

		bool_isMorseOn = true;
		bool_textcheck = true;

		img_morse_onoff.setVisibility(View.VISIBLE);
		btn_morese_send.setText(getResources().getString(R.string.send));
		edit_layout.removeAllViews();
		mHandler.removeCallbacks(runnable);


		edt_texttomorse.setVisibility(View.VISIBLE);
		btn_morese_send.setText(getResources().getString(R.string.send));
		btn_morse_repeat_onoff.setText(getResources().getString(R.string.repeat_off));
		bool_repeat = false;

		// Stops the preview and waits 100 ms before release, then clears the field so the next
		// turnOnFlash reacquires the camera.
		if (CameraActivity.camera != null) {
			CameraActivity.camera.stopPreview();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			CameraActivity.camera.release();
			CameraActivity.camera = null;
		}
		System.gc();
	}
	 
	@Override
	public void onBackPressed() {
		// Frees the camera through backclick before returning to OptionActivity.
		backclick();

				startActivity(new Intent(this, OptionActivity.class));
				finish();
				super.onBackPressed();

	}

}
