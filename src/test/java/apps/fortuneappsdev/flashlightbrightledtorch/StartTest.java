package apps.fortuneappsdev.flashlightbrightledtorch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apps.fortuneappsdev.flashlightbrightledtorch.home.HomeActivity;

/**
 * Starts the app as a launcher does: the package manager names the MAIN/LAUNCHER activity of the
 * manifest, and Robolectric opens it. The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	@SuppressWarnings("unchecked")
	public void launcherOpensTheHomeScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// This is null if the manifest names no launcher activity, and the next line then throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is known only by name from the manifest, hence the unchecked cast.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());

		Activity opened = Robolectric.buildActivity(screen, launch).setup().get();

		// The printed line shows, in the start command's output, which screen came up.
		System.out.println("screen opened: " + opened.getClass().getName());
		assertEquals(HomeActivity.class, opened.getClass());
	}
}
