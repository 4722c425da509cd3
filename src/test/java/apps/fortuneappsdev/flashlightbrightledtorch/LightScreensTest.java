/*
 * Robolectric tests open each light screen from its tile and check images, colours and sounds.
 * Timed effects are sampled by advancing the main looper's clock by fixed amounts with wait, so
 * each assertion sees the state at a known moment. pause() on the activity controller is then
 * checked to leave the light still. Sounds are checked through the shared Variables.mp player,
 * whose shadow needs the media info set in setUp. tearDown restores sound on because the mute test
 * turns it off.
 */
package apps.fortuneappsdev.flashlightbrightledtorch;

import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.assertOptionButtonGoesToOptions;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.backgroundOf;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.color;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.colorOf;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.imageOf;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.openFromTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import apps.fortuneappsdev.flashlightbrightledtorch.main.PoliceLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.ScreenLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.StopLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.TowLightActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.TrafficLightsActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.main.WarnLightsActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

@RunWith(RobolectricTestRunner.class)
public class LightScreensTest {

	/**
	 * ShadowMediaPlayer needs media info for each data source. MediaInfo's second argument is the
	 * preparation delay, zero here, so players are ready at once.
	 */
	@Before
	public void setUp() {
		// The phone's media player: every sound resource plays for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void tearDown() {
		Variables.bool_mute = true;
	}

	private static void wait(int ms) {
		// idleFor moves the main looper's clock ahead and runs every message that falls due, so
		// delayed posts fire in order within the span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static boolean playing(int sound) {
		// Any of three things fails it: no player, a stopped player, or a player made from another
		// resource.
		return Variables.mp != null && Variables.mp.isPlaying() && shadowOf(Variables.mp).getSourceResId() == sound;
	}

	@Test
	public void screenLightTurnsWhiteAndBackWithTheSwitchSound() {
		ScreenLightActivity screen = openFromTile(ScreenLightActivity.class, R.id.img_screenLight).get();
		View bg = screen.findViewById(R.id.img_bg);

		screen.findViewById(R.id.img_screen_btn).performClick();

		assertEquals(color(screen, R.color.white), colorOf(bg));
		assertEquals(R.drawable.screenlight_button_hover, imageOf(screen, R.id.img_screen_btn));
		// The option icon swaps to its other image while the screen is white.
		assertEquals(R.drawable.option_icon1, imageOf(screen, R.id.img_option));
		assertTrue(playing(R.raw.light_switch_on));

		screen.findViewById(R.id.img_screen_btn).performClick();

		assertEquals(R.drawable.bg, backgroundOf(bg));
		assertEquals(R.drawable.screenlight_button, imageOf(screen, R.id.img_screen_btn));
		assertEquals(R.drawable.option_icon, imageOf(screen, R.id.img_option));
		// Switching back plays the same light_switch_on sound.
		assertTrue(playing(R.raw.light_switch_on));

		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void mutedScreenLightSwitchesSilently() {
		// false here means sound off. The check below needs Variables.mp to exist but not be
		// playing.
		Variables.bool_mute = false;
		ScreenLightActivity screen = openFromTile(ScreenLightActivity.class, R.id.img_screenLight).get();

		screen.findViewById(R.id.img_screen_btn).performClick();

		assertEquals(R.drawable.screenlight_button_hover, imageOf(screen, R.id.img_screen_btn));
		assertFalse(Variables.mp.isPlaying());
	}

	@Test
	public void warningLightsAlternateUntilPaused() {
		ActivityController<WarnLightsActivity> controller = openFromTile(WarnLightsActivity.class, R.id.img_warnLight);
		WarnLightsActivity screen = controller.get();

		// Samples at 700, 2100 and 3500 ms find the two images alternating.
		wait(700);
		assertEquals(R.drawable.warninglight1, imageOf(screen, R.id.img_warn_lights));
		wait(1400);
		assertEquals(R.drawable.warninglight, imageOf(screen, R.id.img_warn_lights));
		wait(1400);
		assertEquals(R.drawable.warninglight1, imageOf(screen, R.id.img_warn_lights));
		wait(1400);

		// After pause, five more seconds of clock leave the image at warninglight1.
		controller.pause();
		wait(5000);

		assertEquals(R.drawable.warninglight1, imageOf(screen, R.id.img_warn_lights));
		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void trafficLightCyclesUntilPaused() {
		ActivityController<TrafficLightsActivity> controller = openFromTile(TrafficLightsActivity.class, R.id.img_trafficLight);
		TrafficLightsActivity screen = controller.get();

		// Samples at 850, 2550, 4250 and 5950 ms step red, yellow, green and back to red.
		wait(850);
		assertEquals(R.drawable.trafficlight_red, imageOf(screen, R.id.img_traffic_lights));
		wait(1700);
		assertEquals(R.drawable.trafficlight_yellow, imageOf(screen, R.id.img_traffic_lights));
		wait(1700);
		assertEquals(R.drawable.trafficlight_green, imageOf(screen, R.id.img_traffic_lights));
		wait(1700);
		assertEquals(R.drawable.trafficlight_red, imageOf(screen, R.id.img_traffic_lights));
		wait(1700);

		controller.pause();
		wait(5000);

		assertEquals(R.drawable.trafficlight_red, imageOf(screen, R.id.img_traffic_lights));
		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void stopLightFlashesUntilPaused() {
		ActivityController<StopLightActivity> controller = openFromTile(StopLightActivity.class, R.id.img_stopLight);
		StopLightActivity screen = controller.get();
		View light = screen.findViewById(R.id.rl_stop);

		// Samples at 100, 300 and 500 ms alternate the stop colour and black; after pause the
		// light stays black.
		wait(100);
		assertEquals(color(screen, R.color.stop), colorOf(light));
		wait(200);
		assertEquals(color(screen, R.color.black), colorOf(light));
		wait(200);
		assertEquals(color(screen, R.color.stop), colorOf(light));

		controller.pause();
		wait(1000);

		assertEquals(color(screen, R.color.black), colorOf(light));
		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void towLightRunsItsPatternUntilPaused() {
		ActivityController<TowLightActivity> controller = openFromTile(TowLightActivity.class, R.id.img_towLight);
		TowLightActivity screen = controller.get();
		View light = screen.findViewById(R.id.rl_tow);
		int black = color(screen, R.color.black), tow = color(screen, R.color.tow);
		assertEquals(black, colorOf(light));

		// How long each colour lasts from the first tow flash on, read each millisecond.
		List<String> runs = new ArrayList<>();
		// since = -1 means no run has begun, so the change from black to the first tow flash only
		// marks a start. Every later change logs the colour just ended and its length t - since.
		// For example, tow shown from t = 40 to t = 120 logs "tow 80".
		int shown = black, since = -1;
		// The loop ends after six logged runs.
		for (int t = 1; runs.size() < 6; t++) {
			wait(1);
			if (colorOf(light) != shown) {
				if (since >= 0) {
					runs.add((shown == tow ? "tow " : "black ") + (t - since));
				}
				shown = colorOf(light);
				since = t;
			}
		}

		// Three 80 ms tow flashes with 80 ms gaps, then 1300 ms of black before the next flash.
		assertEquals("[tow 80, black 80, tow 80, black 80, tow 80, black 1300]", runs.toString());

		controller.pause();
		wait(2000);

		assertEquals(black, colorOf(light));
		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void sirenPlaysWithFlashingLightsUntilTappedAgain() {
		PoliceLightActivity screen = openFromTile(PoliceLightActivity.class, R.id.img_policeLight).get();
		View light = screen.findViewById(R.id.img_police_light);

		screen.findViewById(R.id.txt_siren1).performClick();
		// At 75 ms into the siren the light is red; each further 150 ms gives blue, white, then
		// red again.
		wait(75);

		assertTrue(playing(R.raw.siren1));
		// The siren loops rather than ending after the one-second media length set in setUp.
		assertTrue(Variables.mp.isLooping());
		assertEquals(R.drawable.police_button_hover, imageOf(screen, R.id.img_siren1));
		assertEquals(R.drawable.police_red, backgroundOf(light));
		wait(150);
		assertEquals(R.drawable.police_blue, backgroundOf(light));
		wait(150);
		assertEquals(R.drawable.police_white, backgroundOf(light));
		wait(150);
		assertEquals(R.drawable.police_red, backgroundOf(light));

		screen.findViewById(R.id.txt_siren1).performClick();
		// The player is kept before waiting in case the screen drops Variables.mp; either a null
		// or a stopped player passes.
		MediaPlayer stopped = Variables.mp;
		wait(1000);

		assertTrue(stopped == null || !stopped.isPlaying());
		assertEquals(R.drawable.police_normal, backgroundOf(light));
		assertEquals(R.drawable.police_button, imageOf(screen, R.id.img_siren1));
		assertOptionButtonGoesToOptions(screen);
	}

	@Test
	public void anotherSirenSwitchesAndLosingAudioFocusStopsUntilTheNextTap() {
		PoliceLightActivity screen = openFromTile(PoliceLightActivity.class, R.id.img_policeLight).get();
		View light = screen.findViewById(R.id.img_police_light);
		screen.findViewById(R.id.txt_siren1).performClick();
		MediaPlayer first = Variables.mp;

		// Tapping another siren stops the first player and moves the highlight to the new button.
		screen.findViewById(R.id.txt_siren3).performClick();

		assertFalse(first.isPlaying());
		assertTrue(playing(R.raw.siren3));
		assertEquals(R.drawable.police_button, imageOf(screen, R.id.img_siren1));
		assertEquals(R.drawable.police_button_hover, imageOf(screen, R.id.img_siren3));

		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		// The listener from the screen's last audio focus request gets a permanent loss, as when
		// another app takes the audio.
		shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		MediaPlayer stopped = Variables.mp;
		wait(1000);

		assertTrue(stopped == null || !stopped.isPlaying());
		assertEquals(R.drawable.police_normal, backgroundOf(light));
		assertEquals(R.drawable.police_button, imageOf(screen, R.id.img_siren3));

		// One tap starts it again.
		screen.findViewById(R.id.txt_siren3).performClick();

		// No extra tap is needed after the loss, because the button was already reset to off.
		assertTrue(playing(R.raw.siren3));
		assertEquals(R.drawable.police_button_hover, imageOf(screen, R.id.img_siren3));
	}
}
