package apps.fortuneappsdev.flashlightbrightledtorch;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Host setup, not app code: a camera held by another app, whose open() throws RuntimeException as
 * it does on a phone.
 */
@Implements(Camera.class)
public class HeldCamera extends ShadowCamera {

	/**
	 * Replaces Camera.open in tests that use this shadow, so every attempt to take the camera
	 * fails.
	 */
	@Implementation
	protected static Camera open() {
		throw new RuntimeException("Fail to connect to camera service");
	}
}
