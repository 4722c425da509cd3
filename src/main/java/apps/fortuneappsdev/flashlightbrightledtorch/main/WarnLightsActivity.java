package apps.fortuneappsdev.flashlightbrightledtorch.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apps.fortuneappsdev.flashlightbrightledtorch.R;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Represents WarnLights activity
 */
public class WarnLightsActivity extends Activity implements View.OnClickListener {

    ImageView img_warn_lights,img_option;
    private Runnable r;
    private Handler handler;
    int warn = 1;
    private AdView adView;
    private LinearLayout footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warnlight);

        init();

        Variables.showToast(getApplicationContext(), getResources().getString(R.string.warnLight));

        //admob banner ad
        footer = (LinearLayout)findViewById(R.id.banner);
        showAdmobAdvertisement();

    }

    /**
     * Shows Admob Banner Advertisement
     */
    private void showAdmobAdvertisement() {
        Log.i("Admob", "Admob");
        // Create the adView
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobBannerID));

        // Add the adView to the footer
        footer.removeAllViews();
        footer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Initialize All The Components
     */

    private void init() {


        img_warn_lights = (ImageView) findViewById(R.id.img_warn_lights);

        img_option = (ImageView) findViewById(R.id.img_option);

        //setting onClick Listener
        img_option.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.img_option:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Run repeating runnable
     */
    private void runner() {
        //handler for delayed runnable
        handler = new Handler();
        //runnable to iterate warn lights in a loop
        r = new Runnable() {

            @Override
            public void run() {
                // warn toggles between 1 and 2. Any value other than 1 is treated as 2 and resets
                // to 1.
                if (warn == 1) {
                    img_warn_lights.setImageResource(R.drawable.warninglight1);
                    warn = 2;
                } else {
                    img_warn_lights.setImageResource(R.drawable.warninglight);
                    warn = 1;
                }
                // Re-posting every 1400 ms alternates the two images, so one on/off round takes
                // 2800 ms until stopWarn removes the callback.
                handler.postDelayed(r, 1400);
            }
        };

        // The first frame runs at once, showing warninglight1.
        handler.post(r);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    /**
     * Stops the warn light
     */
    void stopWarn() {
        warn = 1;
        // handler exists only after onResume, so this must not run before the first resume.
        handler.removeCallbacks(r);
        // Leaves the view on the same image the loop shows first, so a restart continues without a
        // visible jump.
        img_warn_lights.setImageResource(R.drawable.warninglight1);
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // runner() is called on every resume and creates a fresh Handler and Runnable. onPause
        // always clears the previous one first.
        runner();
        if (adView != null){
            adView.resume();
            Log.i("Admob","Resumed");
        }
    }

    @Override
    protected void onPause() {
        stopWarn();
        if (adView != null){
            adView.pause();
            Log.i("Admob","Paused");
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null){
            adView.destroy();
            Log.i("Admob","Destroyed");
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        stopWarn();
        startActivity(new Intent(WarnLightsActivity.this,OptionActivity.class));
        finish();
        super.onBackPressed();
    }
}
