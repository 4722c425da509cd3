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
 * Represents Traffic Light Activity
 */
public class TrafficLightsActivity extends Activity implements View.OnClickListener {

    ImageView img_traffic_lights, img_option;
    private Runnable r;
    private Handler handler;
    private AdView adView;
    private LinearLayout footer;

    /**
     * Next light to show: 1 red, 2 yellow, 3 green.
     */
    int traffic1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trafficlight);

        init();

        Variables.showToast(getApplicationContext(), getResources().getString(R.string.trafficLight));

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


        img_traffic_lights = (ImageView) findViewById(R.id.img_traffic_lights);


        img_option = (ImageView) findViewById(R.id.img_option);

        //setting onClick Listener
        img_option.setOnClickListener(this);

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

    /**
     * How To Run Traffic Light
     */
    void runner() {
        //handler for delayed runnable

        handler = new Handler();
        //runnable to iterate traffic lights in a loop
        r = new Runnable() {

            @Override
            public void run() {
                // traffic1 cycles 1 -> 2 -> 3 -> 1 and picks the image to show: 1 shows red, 2
                // yellow, 3 green. Any other value shows nothing new but still reschedules.
                if (traffic1 == 1) {
                    img_traffic_lights.setImageResource(R.drawable.trafficlight_red);
                    traffic1 = 2;
                } else if (traffic1 == 2) {
                    img_traffic_lights.setImageResource(R.drawable.trafficlight_yellow);
                    traffic1 = 3;
                } else if (traffic1 == 3) {
                    img_traffic_lights.setImageResource(R.drawable.trafficlight_green);
                    traffic1 = 1;
                }
                // Re-posting the same runnable keeps the cycle going every 1700 ms until
                // stopTraffic removes it, so one full red-yellow-green round takes 5100 ms.
                handler.postDelayed(r, 1700);
            }
        };
        // The first frame is posted with no delay, so red shows as soon as the activity starts.
        handler.post(r);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new Handler and Runnable are made on every resume. onPause removes the callbacks of the
        // current pair, so only one loop runs at a time.
        runner();
        if (adView != null){
            adView.resume();
            Log.i("Admob","Resumed");
        }
    }

    @Override
    protected void onPause() {
        stopTraffic();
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

    /**
     * Stops The Traffic Lights
     */
    void stopTraffic() {
        // handler is assigned only in runner() from onResume, so this relies on onResume having run
        // before any pause or back press.
        handler.removeCallbacks(r);
        // Resetting to 1 and showing red means the next resume begins the cycle on red again.
        traffic1 = 1;
        img_traffic_lights.setImageResource(R.drawable.trafficlight_red);
        System.gc();
    }


    @Override
    public void onBackPressed() {

        // Stops the loop before leaving so no posted frame touches the view of a finishing
        // activity.
        stopTraffic();
        startActivity(new Intent(TrafficLightsActivity.this,OptionActivity.class));
        finish();

        super.onBackPressed();
    }
}
