/*
 * A started, unbound service with no work of its own; its only effect is to exist while it runs.
 */
package com.misarex.stashx.ui.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the app is in the background with service mode 2, so the process keeps running;
 * it does nothing else.
 */
public final class HomeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
