/*
 * Shows a full-screen solid color that the user controls by dragging. A horizontal drag past a
 * width threshold steps once through a fixed list of ten resource colors. A vertical drag raises
 * or lowers this window's brightness in steps of 27 on a 0–255 scale. onCreate builds the color
 * list before init, because init paints the last list entry as the starting background and wires
 * the touch and click listeners. It then shows a one-time hint if a shared preference flag is
 * unset and loads a banner ad into the footer. onTouch keeps all gesture state in fields across
 * the down, move and up events of one drag, and the ad view follows the activity lifecycle.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class ColorLightActivity extends Activity implements View.OnTouchListener,
        View.OnClickListener {
    private LinearLayout footer;
    private ImageView img_option;
    int colors0, colors1, colors2, colors3, colors4, colors5, colors6,
            colors7, colors8, colors9, colors10, colors11;
    ArrayList<Integer> colorlist;
    private RelativeLayout main_layout;
    /**
     * Index into colorlist of the shown color. initArray sets it to the last index (9 for ten
     * colors), and swipeLeft and swipeRight keep it within 0..size-1 by wrapping.
     */
    private int colorIndex = 0;
    Typeface number_tf;
    MotionEvent event;
    ImageView firsttimeimage;
    TextView firsttimetext;
    int flag_last_showing = 1;
    /**
     * Brightness step position from 1 to 8, starting at 1. Each upward step of height/14 raises it
     * by one and each downward step lowers it by one. At 8 every upward move event raises
     * brightness, and at 1 every downward move event lowers it.
     */
    int lastcheckFlag = 1;
    /**
     * Distance moved up since pre_y2 and distance moved down since pre_y2; only the one matching
     * the current direction is non-zero.
     */
    private float y1_y2 = 0f;
    private float y2_y1 = 0f;
    /**
     * Reference y for the vertical threshold, where 0 means unset, so the next move event adopts
     * its own y. It is reset on ACTION_DOWN and after each step.
     */
    private float pre_y2 = 0f;
    /**
     * A horizontal drag must exceed layout width divided by this, e.g. a 1080 px wide layout needs
     * 240 px.
     */
    float swipe_divide_width = 4.5f;
    float swipe_divide_height = 5.5f;
    private Window window;

    /**
     * Brightness on a 0–255 scale. It starts at 100 in init but is written to the window only on
     * the first vertical step, e.g. 100+27=127 gives screenBrightness ≈0.498.
     */
    float curBrightnessValue;
    /**
     * Set once this gesture changed color or brightness, so ACTION_UP skips performClick and a
     * drag is not also treated as a tap.
     */
    private boolean checkMove = false;

    private AdView adView;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorlight);
        System.gc();
        // Loaded before init, which applies it to the hint text.
        number_tf = Typeface.createFromAsset(getAssets(),
                getResources().getString(R.string.number_font));
        initArray();
        init();
        // The preference stays false until the first touch on this screen, so the hint shows only
        // on visits before any touch.
        if (!getFirstRunningApplication()) {
            firsttimeimage.setVisibility(View.VISIBLE);
            firsttimetext.setVisibility(View.VISIBLE);
        }

        Variables.showToast(getApplicationContext(), getResources().getString(R.string.colorLight));

        // footer must be found before showAdmobAdvertisement, which empties it and adds the ad.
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
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Array of color
     */
    private void initArray() {
        colorlist = new ArrayList<>();
        colors0 = getResources().getColor(R.color.green);
        colorlist.add(colors0);

        colors1 = getResources().getColor(R.color.yellow);
        colorlist.add(colors1);

        colors2 = getResources().getColor(R.color.orange);
        colorlist.add(colors2);

        colors3 = getResources().getColor(R.color.red);
        colorlist.add(colors3);

        colors4 = getResources().getColor(R.color.magenta);
        colorlist.add(colors4);

        colors5 = getResources().getColor(R.color.cyan);
        colorlist.add(colors5);

        colors6 = getResources().getColor(R.color.black1);
        colorlist.add(colors6);

        colors7 = getResources().getColor(R.color.purple);
        colorlist.add(colors7);

        colors8 = getResources().getColor(R.color.darkgray);
        colorlist.add(colors8);

        colors9 = getResources().getColor(R.color.blue);
        colorlist.add(colors9);

        // Start on the last color (index 9 for the ten entries), so the first swipeLeft wraps to
        // index 0.
        colorIndex = colorlist.size();
        colorIndex--;
    }

    /**
     * Initialization
     */
    private void init() {

        img_option = (ImageView) findViewById(R.id.img_option);
        main_layout = (RelativeLayout) findViewById(R.id.colorLayout);
        // Requires initArray to have run first, because it relies on colorlist and colorIndex.
        main_layout.setBackgroundColor(colorlist.get(colorIndex));

        firsttimeimage = (ImageView) findViewById(R.id.fisttimeimage);
        // Hint views start hidden, and onCreate shows them only when the first-touch preference is
        // unset.
        firsttimeimage.setVisibility(View.GONE);

        firsttimetext = (TextView) findViewById(R.id.fisttimetxt);
        firsttimetext.setVisibility(View.GONE);
        firsttimetext.setTextColor(getResources().getColor(R.color.white));
        firsttimetext.setTypeface(number_tf);
        firsttimetext.setTextSize(Variables.tipsize);
        firsttimetext.setPadding(Variables.tipTextPadd, Variables.tipTextPadd, Variables.tipTextPadd, Variables.tipTextPadd);
        // No horizontal swipe can fire until ACTION_DOWN sets flag to true.
        flag = false;
        window = this.getWindow();
        curBrightnessValue = 100.0f;

        img_option.setOnClickListener(this);
        main_layout.setOnTouchListener(this);
    }

    @Override
    public void onBackPressed() {
        System.gc();
        // Returns to OptionActivity explicitly and finishes this one before the default back
        // handling.
        startActivity(new Intent(this, OptionActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // img_option goes back like the back key, while a colorLayout click hides the hint.
        switch (v.getId()) {
            case R.id.img_option:
                onBackPressed();
                break;
            case R.id.colorLayout:
                firsttimeimage.setVisibility(View.GONE);
                firsttimetext.setVisibility(View.GONE);
                break;

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event stores the first-touch preference and hides the hint, so later
        // onCreate calls do not show it.
        setFirstRunningApplication();
        firsttimeimage.setVisibility(View.GONE);
        firsttimetext.setVisibility(View.GONE);
        this.event = event;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start of a gesture: record the start x, re-arm one horizontal swipe, and clear
                // the vertical reference and the moved marker.
                x1 = event.getX();
                y1 = event.getY();
                flag = true;
                pre_y2 = 0f;
                checkMove = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!checkMove) {
                    // A gesture that changed neither color nor brightness counts as a tap.
                    v.performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x2 = event.getX();
                y2 = event.getY();
                // A positive x1 - x2 means the finger moved left, which calls swipeRight (index
                // down), and moving right calls swipeLeft (index up). Clearing flag after the
                // first crossing limits one drag to one color change, e.g. a 300 px drag on a 1080
                // px layout passes 240 px once.
                if (x1 - x2 > 0) {
                    if (Math.abs(x2 - x1) > main_layout.getWidth()
                            / swipe_divide_width) {
                        if (flag)
                            swipeRight();
                        flag = false;
                    }
                } else {

                    if (Math.abs(x1 - x2) > main_layout.getWidth()
                            / swipe_divide_width) {
                        if (flag)
                            swipeLeft();
                        flag = false;

                    }
                }

                // Handles upward movement or the first move after the reference was reset. On that
                // first move pre_y2 takes the current y, so the distance is 0 and nothing steps
                // unless lastcheckFlag is already 8.
                if (pre_y2 > y2 || pre_y2 == 0f) {
                    if (pre_y2 == 0f) {
                        pre_y2 = y2;
                    }
                    y1_y2 = pre_y2 - y2;
                    y2_y1 = 0f;
                    // At the top step every upward move event raises brightness again, and
                    // onBottomToTop caps it at 255.
                    if (lastcheckFlag == 8) {
                        pre_y2 = y2;
                        y1_y2 = 0f;
                        lastcheckFlag = 8;
                        onBottomToTop();

                    } else {
                        // getHeight()/14 is integer division, e.g. 1400 px gives 100 px per step.
                        // Crossing it moves the reference to the current y, so the next step needs
                        // another full distance, and lastcheckFlag climbs by one to at most 8.
                        if (y1_y2 > main_layout.getHeight() / 14
                                && y1_y2 != 0f) {
                            pre_y2 = y2;
                            y1_y2 = 0f;
                            if (lastcheckFlag == 1) {
                                lastcheckFlag = 2;
                                onBottomToTop();
                            }

                            else if (lastcheckFlag == 2) {
                                lastcheckFlag = 3;
                                onBottomToTop();
                            }

                            else if (lastcheckFlag == 3) {
                                lastcheckFlag = 4;
                                onBottomToTop();
                            }

                            else if (lastcheckFlag == 4) {
                                lastcheckFlag = 5;
                                onBottomToTop();
                            }

                            else if (lastcheckFlag == 5) {
                                lastcheckFlag = 6;
                                onBottomToTop();
                            }

                            else if (lastcheckFlag == 6) {
                                lastcheckFlag = 7;
                                onBottomToTop();
                            }

                            else if (lastcheckFlag == 7) {
                                lastcheckFlag = 8;
                                onBottomToTop();
                            }
                        }
                    }

                } else if (pre_y2 < y2 || pre_y2 == 0f) {
                    y1_y2 = 0f;

                    if (pre_y2 == 0f) {
                        pre_y2 = y2;
                    }
                    y2_y1 = y2 - pre_y2;

                    // At the bottom step each downward move event lowers brightness again and
                    // clears the reference, so the next move event goes through the first branch
                    // and adopts its y.
                    if (lastcheckFlag == 1) {
                        pre_y2 = 0f;
                        y2_y1 = 0f;
                        lastcheckFlag = 1;
                        onTopToBottom();
                    } else {
                        // Uses the same height/14 threshold as upward movement, and lastcheckFlag
                        // falls by one per crossing to no lower than 1.
                        if (y2_y1 > main_layout.getHeight() / 14) {
                            pre_y2 = y2;
                            y2_y1 = 0f;
                            if (lastcheckFlag == 8) {
                                lastcheckFlag = 7;
                                onTopToBottom();
                            }
                            else if (lastcheckFlag == 7) {
                                lastcheckFlag = 6;
                                onTopToBottom();
                            }
                            else if (lastcheckFlag == 6) {
                                lastcheckFlag = 5;
                                onTopToBottom();
                            }
                            else if (lastcheckFlag == 5) {
                                lastcheckFlag = 4;
                                onTopToBottom();
                            }
                            else if (lastcheckFlag == 4) {
                                lastcheckFlag = 3;
                                onTopToBottom();
                            }
                            else if (lastcheckFlag == 3) {
                                lastcheckFlag = 2;
                                onTopToBottom();
                            }
                            else if (lastcheckFlag == 2) {
                                lastcheckFlag = 1;
                                onTopToBottom();
                            }

                        }

                    }
                } else {
                    // Reached only when y equals a non-zero reference, meaning no vertical
                    // movement since it was set.
                    Log.e("y1_y2 (main_layout.getHeight()/4)", y1_y2
                            + "  " + main_layout.getHeight() / 4);
                }

                break;

        }

        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }

    private void swipeLeft() {
        // Wraps from the last index to 0, e.g. 9 to 0 with ten colors.
        colorIndex = colorIndex + 1;
        if (colorlist.size() <= colorIndex)
            colorIndex = 0;
        changeColor();
    }

    void changeColor() {
        // Marks the gesture as moved so ACTION_UP does not perform a click.
        checkMove = true;
        main_layout.setBackgroundColor(colorlist.get(colorIndex));
    }

    private void swipeRight() {
        // From 0, jump to size so the decrement lands on the last index, 9.
        if (colorIndex == 0)
            colorIndex = colorlist.size();
        colorIndex = colorIndex - 1;
        changeColor();
    }

    protected float x1, x2, y1;
    private float y2;
    protected boolean flag;

    /**
     * Lowers by 27 and clamps at 10, so from 100 it goes 73, 46, 19, then 10 because 19-27 is
     * below 10. A value below 10 is only raised to 10 without updating the window.
     */
    public void onTopToBottom() {
        checkMove = true;

        if (curBrightnessValue >= 10 && curBrightnessValue <= 255) {
            curBrightnessValue = curBrightnessValue - 27;
            if (curBrightnessValue < 10) {
                curBrightnessValue = 10;
            }
            // The window's own attributes are changed and set back, so only screenBrightness is
            // overridden for this activity, as a fraction of 255, e.g. 10/255 ≈ 0.039.
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                lp.screenBrightness = curBrightnessValue / 255.0f;
                this.getWindow().setAttributes(lp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (curBrightnessValue < 10) {
            curBrightnessValue = 10;
        }

    }

    /**
     * Raises by 27 and caps at 255, so from 100 it goes 127, 154, 181, 208, 235, then 255 because
     * 235+27 is 262. A value above 255 is only capped, not applied.
     */
    public void onBottomToTop() {
        checkMove = true;
        if (curBrightnessValue >= 0 && curBrightnessValue <= 255) {
            curBrightnessValue = curBrightnessValue + 27;
            if (curBrightnessValue > 255) {
                curBrightnessValue = 255;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                lp.screenBrightness = curBrightnessValue / 255.0f;
                this.getWindow().setAttributes(lp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (curBrightnessValue > 255) {
            curBrightnessValue = 255;
        }

    }

    /* code to control first running application */
    private void setFirstRunningApplication() {
        // Writes the flag synchronously with commit on each touch event.
        SharedPreferences sharedpreferences = getSharedPreferences("Flash", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("color_check", true);
        editor.commit();
    }

    private boolean getFirstRunningApplication() {
        SharedPreferences sharedpreferences = getSharedPreferences("Flash", MODE_PRIVATE);
        // Returns false when the key has never been written.
        return sharedpreferences.getBoolean("color_check", false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView is null-checked because only showAdmobAdvertisement assigns it.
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
        if (adView != null) {
            // Releases the ad view before the activity is torn down.
            adView.destroy();
            Log.i("Admob", "Destroyed");
        }
        super.onDestroy();
    }
}
