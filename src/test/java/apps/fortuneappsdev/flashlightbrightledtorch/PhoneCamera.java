package apps.fortuneappsdev.flashlightbrightledtorch;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host setup, not app code: on a phone each Camera.getParameters() call gives a new copy of the
 * camera's settings, which CameraActivity relies on to keep paramsOn and paramsOff apart.
 * Robolectric's camera shadow hands out one shared object, so this one returns a copy.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

	@RealObject
	private Camera camera;

	@Implementation
	protected Camera.Parameters getParameters() {
		// Camera.Parameters has no public constructor, so it is built by reflection with its
		// camera.
		Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
				ClassParameter.from(Camera.class, camera));
		// The copy goes through the flattened string, so changes to the copy do not reach the
		// shadow's shared object.
		copy.unflatten(super.getParameters().flatten());
		return copy;
	}
}
