/*
 * Robolectric tests press HomeActivity's buttons and check what each path leaves behind. They
 * check the Variables flags, the shared CameraActivity.camera with its shadow's flash mode,
 * preview and release, and the torch notification. They also check MyService starts and stops and
 * the button images. setUp declares a camera flash before any screen is built, because onCreate
 * reads it once into Variables.hasFlash. The strobe test runs a real background thread and polls
 * for it, while every other path completes inside the click.
 */
package apps.fortuneappsdev.flashlightbrightledtorch;

import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.assertDialogLeadsToOptions;
import static apps.fortuneappsdev.flashlightbrightledtorch.Screens.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import apps.fortuneappsdev.flashlightbrightledtorch.camera.CameraActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.home.HomeActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.home.StrobeController;
import apps.fortuneappsdev.flashlightbrightledtorch.main.OptionActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.service.MyService;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
	}

	@After
	public void tearDown() {
		// The app keeps its state in static fields, which outlive one test.
		StrobeController.getInstance().requestStop = true;
		// Each flag returns to its start; bool_mute true, meaning sound on, is what the mute test
		// expects to find.
		Variables.isFlashOn = false;
		Variables.isStrobOn = false;
		Variables.bool_mute = true;
		CameraActivity.camera = null;
	}

	private HomeActivity home() {
		// setup() takes the screen through create, start and resume, so init has bound every
		// button.
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private void tap(HomeActivity home, int id) {
		home.findViewById(id).performClick();
	}

	@Test
	public void torchGoesOnWithNotificationAndServiceAndOffAgain() {
		HomeActivity home = home();

		tap(home, R.id.img_flash_onoff);

		// Kept in a local because flashOff later sets CameraActivity.camera to null.
		Camera camera = CameraActivity.camera;
		assertTrue(Variables.isFlashOn);
		assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(R.drawable.home_on_button, imageOf(home, R.id.img_flash_onoff));
		// flashOn posts exactly one notification and starts MyService.
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		tap(home, R.id.img_flash_onoff);

		assertFalse(Variables.isFlashOn);
		// flashOff went through releaseCamera, which released and cleared the shared camera, then
		// cancelled the notification and stopped the service.
		assertTrue(shadowOf(camera).isReleased());
		assertNull(CameraActivity.camera);
		assertEquals(R.drawable.home_off_button, imageOf(home, R.id.img_flash_onoff));
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void notificationTapSwitchesTheTorchOff() throws Exception {
		HomeActivity home = home();
		tap(home, R.id.img_flash_onoff);
		Camera camera = CameraActivity.camera;
		shadowOf(app).clearStartedServices();
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);

		// The content intent is the broadcast for NotificationBroadcast; idling the main looper
		// delivers it before the checks.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(Variables.isFlashOn);
		// The mode reads off, not just released, so the torch was switched off before the camera
		// went.
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(CameraActivity.camera);
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// A new home screen shows the torch off.
		assertEquals(R.drawable.home_off_button, imageOf(home(), R.id.img_flash_onoff));
	}

	@Test
	public void serviceEndingClearsNotifications() {
		tap(home(), R.id.img_flash_onoff);

		// Only destroying the service is needed for the notification to go; no home button is
		// pressed.
		Robolectric.buildService(MyService.class).create().destroy();

		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void strobeBlinksUntilStopped() throws Exception {
		HomeActivity home = home();
		((SeekBar) home.findViewById(R.id.vertical_Seekbar)).setProgress(100);
		StrobeController strobe = StrobeController.getInstance();

		// With the bar at 100, startStrobe sets the delay to 1000 - 9 × 100 = 100 ms, the
		// shortest.
		tap(home, R.id.img_strob);

		assertTrue(Variables.isStrobOn);
		assertEquals(R.drawable.home_strobe_hover, imageOf(home, R.id.img_strob));
		// The camera appears only once the strobe thread is working, so the test polls for up to
		// five seconds instead of checking right after the tap.
		long end = System.currentTimeMillis() + 5000;
		while (!(strobe.isRunning && CameraActivity.camera != null) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		Camera camera = CameraActivity.camera;
		assertNotNull(camera);

		// stopStrobe repeats the stop request and joins in 100 ms slices until the thread ends,
		// and releaseCamera follows. Both checks therefore hold as soon as the click returns.
		tap(home, R.id.img_strob);

		assertFalse(strobe.isRunning);
		assertFalse(Variables.isStrobOn);
		assertEquals(R.drawable.home_strobe, imageOf(home, R.id.img_strob));
		assertTrue(shadowOf(camera).isReleased());
		assertNull(CameraActivity.camera);
	}

	@Test
	public void strobeStartTurnsTheSteadyTorchOffAndOptionsStopsIt() {
		HomeActivity home = home();
		tap(home, R.id.img_flash_onoff);

		// Starting the strobe while lit calls flashOff first, which also cancels the notification.
		tap(home, R.id.img_strob);

		assertFalse(Variables.isFlashOn);
		assertEquals(0, shadowOf(notifications).size());

		// leave stops the running strobe before OptionActivity starts and the screen finishes.
		tap(home, R.id.img_option);

		assertFalse(StrobeController.getInstance().isRunning);
		assertFalse(Variables.isStrobOn);
		assertEquals(OptionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void optionsKeepsALitTorchLit() {
		HomeActivity home = home();
		tap(home, R.id.img_flash_onoff);

		// leave acts only on a strobe, so the torch's camera keeps previewing. A new home screen
		// reads isFlashOn and shows the lit button.
		tap(home, R.id.img_option);

		assertTrue(Variables.isFlashOn);
		assertTrue(shadowOf(CameraActivity.camera).isPreviewing());
		assertEquals(R.drawable.home_on_button, imageOf(home(), R.id.img_flash_onoff));
	}

	@Test
	public void speedBarSetsTheStrobeDelay() {
		HomeActivity home = home();

		((SeekBar) home.findViewById(R.id.vertical_Seekbar)).setProgress(50);

		// onProgressChanged gives 1000 - 9 × 50 = 550 ms.
		assertEquals(550, StrobeController.getInstance().delay);
	}

	@Test
	public void muteButtonSwitchesSoundOffAndOn() {
		HomeActivity home = home();
		// bool_mute true means sound on and shows the unmute image; each tap flips both.
		assertEquals(R.drawable.home_unmute, imageOf(home, R.id.img_mute));

		tap(home, R.id.img_mute);

		assertFalse(Variables.bool_mute);
		assertEquals(R.drawable.home_mute, imageOf(home, R.id.img_mute));

		tap(home, R.id.img_mute);

		assertTrue(Variables.bool_mute);
		assertEquals(R.drawable.home_unmute, imageOf(home, R.id.img_mute));
	}

	@Test
	public void withoutFlashBothButtonsGiveTheErrorDialog() {
		// Set before home() because the flash check is read only in onCreate.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		HomeActivity home = home();

		// The strobe button fails the same check. The dialog asserted below is the later one, from
		// the torch button.
		tap(home, R.id.img_strob);
		assertFalse(Variables.isStrobOn);
		tap(home, R.id.img_flash_onoff);

		assertFalse(Variables.isFlashOn);
		assertNull(CameraActivity.camera);
		assertEquals(Variables.unsupp_flash, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertDialogLeadsToOptions(home, app.getString(R.string.error));
	}

	@Test
	@Config(shadows = HeldCamera.class)
	public void cameraHeldElsewhereGivesTheAttentionDialog() {
		// HeldCamera makes Camera.open throw. With no shared camera held, canUseFlash answers with
		// the anotheruse message.
		HomeActivity home = home();

		tap(home, R.id.img_flash_onoff);

		assertFalse(Variables.isFlashOn);
		assertEquals(app.getString(R.string.anotheruse), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertDialogLeadsToOptions(home, app.getString(R.string.attention));
	}

	@Test
	public void backStopsTheStrobe() {
		HomeActivity home = home();
		tap(home, R.id.img_strob);

		// onBackPressed runs leave before the activity goes away.
		home.onBackPressed();

		assertFalse(StrobeController.getInstance().isRunning);
		assertFalse(Variables.isStrobOn);
	}
}
