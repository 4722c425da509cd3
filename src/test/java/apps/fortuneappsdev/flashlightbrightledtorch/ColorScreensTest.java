/*
 * Robolectric tests drive the bulb and colour light screens with synthetic touch gestures. They
 * check the background colour, the window brightness, the bulb's glow alpha and a first-use hint
 * saved in shared preferences. drag turns a list of points into one press. assertColourSteps and
 * assertBrightnessSteps each run a fixed chain of drags in which every expectation depends on what
 * the previous drag left, so their order inside a test matters. assertColourSteps must come first
 * because it checks the starting blue.
 */
package apps.fortuneappsdev.flashlightbrightledtorch;

import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.assertOptionButtonGoesToOptions;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.color;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.colorOf;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.openFromTile;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apps.fortuneappsdev.flashlightbrightledtorch.main.BulbActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.ColorLightActivity;

/** The light bulb and colour light screens: colours by horizontal drags, brightness by vertical. */
@RunWith(RobolectricTestRunner.class)
public class ColorScreensTest {

	/** One press that moves through the given points, then lifts. */
	private static void drag(View view, float... xy) {
		// xy holds x,y pairs and needs at least one pair. The first pair is the DOWN and every
		// later pair a MOVE; the last pair is sent again as the UP, so drag(v, 10, 10) is a tap
		// with no move. An odd count throws ArrayIndexOutOfBoundsException in the loop.
		touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/**
	 * Reads the window's brightness override, the value the vertical drags change, as a fraction
	 * of full.
	 */
	private static float brightness(Activity screen) {
		return screen.getWindow().getAttributes().screenBrightness;
	}

	/** Blue at the start, then drags right and left step through the list, wrapping both ways. */
	private static void assertColourSteps(Activity screen, View surface, View background) {
		// step is just over a 4.5th of the width and h is the vertical middle, so these drags move
		// only sideways. With a 450 px width a step is 101 px, and the 99 px drag below falls
		// short of a colour change.
		float w = background.getWidth(), step = w / 4.5f + 1, h = background.getHeight() / 2f;
		// A zero width would make every step one pixel and the colour checks meaningless.
		assertTrue(w > 0);
		assertEquals(color(screen, R.color.blue), colorOf(background));

		// Two long moves in one press change the colour once.
		drag(surface, 10, h, 10 + step, h, 10 + 2 * step, h);
		assertEquals(color(screen, R.color.green), colorOf(background));
		drag(surface, 10, h, 10 + step - 2, h);
		assertEquals(color(screen, R.color.green), colorOf(background));
		// One step left undoes the step right; a second one from blue wraps to darkgray, the
		// colour before blue.
		drag(surface, 10 + step, h, 10, h);
		assertEquals(color(screen, R.color.blue), colorOf(background));
		drag(surface, 10 + step, h, 10, h);
		assertEquals(color(screen, R.color.darkgray), colorOf(background));
	}

	/** Upward drags raise the brightness 27/255 a step, downward drags lower it. */
	private static void assertBrightnessSteps(Activity screen, View surface, View background, View glow) {
		// getHeight() / 14 is integer division before the +1, so a 700 px layout gives a 51 px
		// step. In the first drag, the first MOVE repeats the DOWN point, so only the next two
		// moves travel, two steps up. The second drag goes one step down, and 154/255 falls by 27
		// to 127/255.
		float step = background.getHeight() / 14 + 1, y = background.getHeight() - 10;
		drag(surface, 10, y, 10, y, 10, y - step, 10, y - 2 * step);
		assertEquals(154 / 255f, brightness(screen), 0.001);
		if (glow != null) {
			assertEquals(0.25f, glow.getAlpha(), 0.001);
		}

		drag(surface, 10, y - 2 * step, 10, y - 2 * step, 10, y - step);
		assertEquals(127 / 255f, brightness(screen), 0.001);
		if (glow != null) {
			assertEquals(0.1f, glow.getAlpha(), 0.001);
		}
	}

	@Test
	public void bulbChangesColourAndGlow() {
		BulbActivity screen = openFromTile(BulbActivity.class, R.id.img_lightBulb).get();
		View bulb = screen.findViewById(R.id.img_bulb), layout = screen.findViewById(R.id.main_layout);
		View glow = screen.findViewById(R.id.img_bulb_lights);
		assertEquals(0f, glow.getAlpha(), 0);

		assertColourSteps(screen, bulb, layout);
		assertBrightnessSteps(screen, bulb, layout, glow);
		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void colourLightChangesColourAndBrightness() {
		ColorLightActivity screen = openFromTile(ColorLightActivity.class, R.id.img_colorLight).get();
		View layout = screen.findViewById(R.id.colorLayout);

		assertColourSteps(screen, layout, layout);
		assertBrightnessSteps(screen, layout, layout, null);
		assertOptionButtonGoesToOptions(screen);
	}

	private static void assertHint(Activity screen, int visibility) {
		assertEquals(visibility, screen.findViewById(R.id.fisttimeimage).getVisibility());
		assertEquals(visibility, screen.findViewById(R.id.fisttimetxt).getVisibility());
	}

	@Test
	public void bulbHintShowsUntilTheFirstTouch() {
		BulbActivity screen = openFromTile(BulbActivity.class, R.id.img_lightBulb).get();
		assertHint(screen, View.VISIBLE);

		// A one-point drag is a DOWN and an UP at the same spot, which is enough to dismiss the
		// hint. The saved flag keeps a second screen opened from the tile from showing the hint
		// again.
		drag(screen.findViewById(R.id.img_bulb), 10, 10);

		assertHint(screen, View.GONE);
		assertTrue(screen.getSharedPreferences("Flash", 0).getBoolean("bulb_check", false));
		assertHint(openFromTile(BulbActivity.class, R.id.img_lightBulb).get(), View.GONE);
	}

	@Test
	public void colourHintShowsUntilTheFirstTap() {
		ColorLightActivity screen = openFromTile(ColorLightActivity.class, R.id.img_colorLight).get();
		assertHint(screen, View.VISIBLE);

		drag(screen.findViewById(R.id.colorLayout), 10, 10);

		assertHint(screen, View.GONE);
		assertTrue(screen.getSharedPreferences("Flash", 0).getBoolean("color_check", false));
		assertHint(openFromTile(ColorLightActivity.class, R.id.img_colorLight).get(), View.GONE);
	}
}
