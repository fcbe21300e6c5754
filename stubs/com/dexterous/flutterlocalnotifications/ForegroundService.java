// Stand-in for flutter_local_notifications' ForegroundService: a plain Service, all the wrappers need.
package com.dexterous.flutterlocalnotifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lacks the plug-in's onStartCommand, which puts the service in the foreground.
 */
public class ForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
