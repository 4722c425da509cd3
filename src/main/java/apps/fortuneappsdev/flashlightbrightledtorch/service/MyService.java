/*
 * Unbound service whose only work is done in onDestroy, where it cancels all of the app's
 * notifications; NotificationBroadcast stops it.
 */
package apps.fortuneappsdev.flashlightbrightledtorch.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that cancels all notifications when it is destroyed
 */
public class MyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }


    @Override
    public void onDestroy() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        stopSelf();
        super.onDestroy();
    }
}
