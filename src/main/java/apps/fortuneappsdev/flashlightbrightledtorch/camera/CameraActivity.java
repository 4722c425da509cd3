package apps.fortuneappsdev.flashlightbrightledtorch.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Shares one static Camera and its flash parameters across the app; getCamera must run before
 * camera, flashModes or paramsOn/paramsOff are read.
 */
public class CameraActivity {
	public static Camera camera = null;
	public static List<String> flashModes;
	public static Camera.Parameters paramsOn, paramsOff;

	public CameraActivity() {

	}

	@SuppressWarnings("deprecation")
	public static void getCamera() {
		// Camera.open throws RuntimeException when another client holds the camera, so callers
		// must catch it.
		camera = Camera.open();
		paramsOn = camera.getParameters();
		paramsOff = camera.getParameters();
		// Runs before the contains check below because getFlashOnParameter is what fills
		// flashModes. When it throws, the camera is released again so that it is not left held.
		try {
			paramsOn.setFlashMode(getFlashOnParameter());
		} catch (RuntimeException e) {
			camera.release();
			camera = null;
			throw e;
		}
		if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
			paramsOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
	}

	@SuppressWarnings("deprecation")
	public static String getFlashOnParameter() {
		Camera.Parameters params = camera.getParameters();
		flashModes = params.getSupportedFlashModes();
		String value = null;
		// Picks the first supported of torch, on, auto; if none exists it throws and getCamera
		// leaves the parameters unset and releases the camera.
		if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			value = Camera.Parameters.FLASH_MODE_TORCH;
		} else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
			value = Camera.Parameters.FLASH_MODE_ON;
		} else if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
			value = Camera.Parameters.FLASH_MODE_AUTO;
		} else {
			throw new RuntimeException();
		}
		return value;

	}

	/**
	 * Probes by opening the camera; failure to open counts as in use, and a successful probe is
	 * always released in finally.
	 */
	public static boolean isCameraInUse() {
		Camera testCamera = null;
		try {
			testCamera = Camera.open();

		} catch (RuntimeException ex) {
			return true;
		} finally {
			if (testCamera != null)
				testCamera.release();
		}
		return false;
	}

}
