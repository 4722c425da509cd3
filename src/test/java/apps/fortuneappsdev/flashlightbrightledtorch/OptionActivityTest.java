/*
 * Checks the options screen. Each tile starts its own screen and finishes the options screen, and
 * a touch swaps a tile's background between plain and hover. The rate and more-apps images open
 * store or web URLs, depending on which viewers the package manager knows. The screen's qualifiers
 * decide the sizes stored in the static Variables fields. Every test builds a fresh OptionActivity
 * through options(). installViewer registers activities so that, with checkActivities(true), only
 * intents some activity can answer are started.
 */
package apps.fortuneappsdev.flashlightbrightledtorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.imageOf;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.press;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.touch;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apps.fortuneappsdev.flashlightbrightledtorch.home.HomeActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.BulbActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.ColorLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.MorseCodeActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.OptionActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.PoliceLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.ScreenLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.StopLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.TowLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.TrafficLightsActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.WarnLightsActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

	/**
	 * Must match the application id that the rate URIs are built from; changing the id means
	 * changing this.
	 */
	private static final String PACKAGE = "apps.fortuneappsdev.flashlightbrightledtorch";

	private OptionActivity options() {
		return Robolectric.buildActivity(OptionActivity.class).setup().get();
	}

	@Test
	public void eachScreenTileOpensItsScreen() {
		// tiles and screens are parallel arrays: index i of one pairs with index i of the other,
		// so both must keep the same order and length.
		int[] tiles = {R.id.img_flashlight, R.id.img_screenLight, R.id.img_morseCode, R.id.img_warnLight,
				R.id.img_lightBulb, R.id.img_colorLight, R.id.img_policeLight, R.id.img_trafficLight,
				R.id.img_stopLight, R.id.img_towLight};
		Class<?>[] screens = {HomeActivity.class, ScreenLightActivity.class, MorseCodeActivity.class,
				WarnLightsActivity.class, BulbActivity.class, ColorLightActivity.class, PoliceLightActivity.class,
				TrafficLightsActivity.class, StopLightActivity.class, TowLightActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			// A fresh options screen per tile, because each press finishes the screen it was made
			// on.
			OptionActivity options = options();

			Intent opened = press(options, tiles[i]);

			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertTrue(options.isFinishing());
		}
	}

	@Test
	public void pressShowsTheHoverBackgroundAndReleaseClearsIt() {
		OptionActivity options = options();

		touch(options, R.id.img_towLight, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.opt_icon_bg_hover, imageOf(options, R.id.img_towLight_bg));
		// Pressing a second tile puts the first tile's background back to plain, so only one tile
		// shows hover at a time.
		touch(options, R.id.img_stopLight, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.opt_icon_bg, imageOf(options, R.id.img_towLight_bg));
		assertEquals(R.drawable.opt_icon_bg_hover, imageOf(options, R.id.img_stopLight_bg));

		touch(options, R.id.img_stopLight, MotionEvent.ACTION_UP);
		// Releasing the tile clears its hover background.
		assertEquals(R.drawable.opt_icon_bg, imageOf(options, R.id.img_stopLight_bg));
	}

	/** Lets an app answer VIEW intents for the scheme, as a store or a browser does. */
	private static void installViewer(String scheme) {
		// Names come from the scheme: "market" gives package viewer.market with class
		// viewer.market.View. Each scheme therefore gets its own activity, and http and https can
		// both be installed.
		ComponentName viewer = new ComponentName("viewer." + scheme, "viewer." + scheme + ".View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		// The activity is added first so the filter has an activity to attach to.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	@Test
	public void rateAndMoreAppsOpenTheStore() {
		// With activity checking on and only a market viewer, both market URIs resolve and are
		// started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		installViewer("market");
		OptionActivity options = options();

		// Rating uses details?id= with the package; more apps searches by publisher.
		assertEquals(Uri.parse("market://details?id=" + PACKAGE), press(options, R.id.img_rateus).getData());
		assertEquals(Uri.parse("market://search?q=pub:\"Sample Publisher\""), press(options, R.id.img_moreApps).getData());
		// The store links leave the options screen open, unlike the tiles.
		assertTrue(!options.isFinishing());
	}

	@Test
	public void withoutAStoreRateAndMoreAppsFallBackToTheWeb() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With no market viewer, the screen falls back to the web. Rating uses http and more apps
		// uses https, so both viewers are needed.
		installViewer("http");
		installViewer("https");
		OptionActivity options = options();

		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE), press(options, R.id.img_rateus).getData());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample Publisher"), press(options, R.id.img_moreApps).getData());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void densityPicksTheToastSizes() {
		// Building the screen is enough to fill the Variables fields for hdpi.
		options();

		assertEquals(27, Variables.toastSize);
		assertEquals(26, Variables.morseSize);
		assertEquals(24, Variables.tipsize);
		assertEquals(12, Variables.tipTextPadd);
		assertEquals(60, Variables.toastPadTop);

		Variables.showToast(RuntimeEnvironment.getApplication(), "Flashlight");
		Toast toast = ShadowToast.getLatestToast();
		TextView message = (TextView) toast.getView().findViewById(android.R.id.message);
		// The toast message takes toastSize (27) as its text size and toastPadTop (60) as its y
		// offset.
		assertEquals(27, message.getTextSize(), 0);
		assertEquals(60, toast.getYOffset());
	}

	@Test
	@Config(qualifiers = "xlarge-mdpi")
	public void largeScreensOverrideTheDensitySizes() {
		// xlarge-mdpi gives larger values than hdpi despite the lower density, so screen size
		// decides over density.
		options();

		assertEquals(40, Variables.toastSize);
		assertEquals(36, Variables.morseSize);
		assertEquals(36, Variables.tipsize);
		assertEquals(18, Variables.tipTextPadd);
		assertEquals(90, Variables.toastPadTop);
	}
}
