/*
 * Turns the flashlight off when a notification action is received. If the camera shared through
 * the static CameraActivity.camera field is open, it switches the flash off through HomeActivity,
 * then stops the preview and releases the camera. It then clears Variables.isFlashOn, cancels
 * every notification and stops MyService.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import apps.fortuneappsdev.flashlightbrightledtorch.camera.CameraActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.home.HomeActivity;
import apps.fortuneappsdev.flashlightbrightledtorch.service.MyService;
import apps.fortuneappsdev.flashlightbrightledtorch.variables.Variables;

/**
 * Broadcast-Reciever for Notification Actions.
 */
public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (CameraActivity.camera != null) {
            // turn off flash
            HomeActivity.turnOffFlash();

            //releasing camera
            if (CameraActivity.camera != null) {
                CameraActivity.camera.stopPreview();
                CameraActivity.camera.release();
                // Setting the shared field to null lets the null checks here and elsewhere see
                // that no camera is held.
                CameraActivity.camera = null;
            }
        }

        //setting flash status to false
        Variables.isFlashOn = false;
        //cancel the notification bar
        HomeActivity.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        HomeActivity.mNotificationManager.cancelAll();
        // Stopping the service runs MyService.onDestroy, which cancels all notifications again.
        context.stopService(new Intent(context, MyService.class));
    }
}
