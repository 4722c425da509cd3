/*
 * Blinks the camera flash on whatever thread runs this shared, lazily created Runnable, using the
 * camera and parameters held in CameraActivity. Each loop turns the flash on, sleeps delay ms,
 * turns it off, and sleeps again. Other code stops it by setting requestStop and can read
 * errorMessage afterwards.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.home;

import android.hardware.Camera;
import android.media.MediaPlayer;

import apps.fortuneappsdev.flashlightbrightledtorch.camera.CameraActivity;

public class StrobeController implements Runnable
{
	protected StrobeController() {}
	
	private static StrobeController instance = null;
	
	public static StrobeController getInstance() {
		if (instance == null) {
			instance = new StrobeController();
		}
		
		return instance;
	}
	
	MediaPlayer mpoff ;
	MediaPlayer mpon ; 
	
	public volatile HomeActivity controller;
	public volatile boolean requestStop = false;
	public volatile boolean mSwap = false;
	public volatile boolean isRunning = false;
	/**
	 * Milliseconds for each half of a blink, so one on/off cycle lasts 2 * delay; the default 1000
	 * gives a 2 s period.
	 */
	public volatile int delay = 1000;
	public volatile String errorMessage = "";
	
	public void run()
	{
		// Does nothing if isRunning is already true; otherwise clears any earlier stop request
		// before looping.
		if(!isRunning)
		{
			requestStop=false;
			isRunning=true;
			while (!requestStop)
			{

				try{
					try
					{
						// The camera is null on the first pass and again after the branch below
						// releases it, so it is reopened each cycle on such devices.
						if(CameraActivity.camera==null){
							CameraActivity.getCamera();
						}
						
						CameraActivity.camera.setParameters(CameraActivity.paramsOn);
						CameraActivity.camera.startPreview();

						Thread.sleep(delay); // wait
						if(CameraActivity.flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
							CameraActivity.camera.setParameters(CameraActivity.paramsOff);
						} else if (CameraActivity.camera!=null) {
							// no "off" mode: release the camera to turn the flash off
							CameraActivity.camera.stopPreview();
							CameraActivity.camera.release();
							CameraActivity.camera=null;
						}
						
						Thread.sleep(delay);
					}catch(InterruptedException t){
						
					}
				}catch(RuntimeException e){
					// Any RuntimeException ends the loop, including getCamera finding no torch, on
					// or auto mode.
					requestStop = true;
					errorMessage = "Error setting com.flashlight.main.camera flash status. Your device may be unsupported.";
				}
			}
			
			isRunning=false;
		}
	}
}
