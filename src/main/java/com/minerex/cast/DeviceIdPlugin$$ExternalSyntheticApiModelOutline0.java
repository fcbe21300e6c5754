/*
 * Static helpers named m, told apart only by their parameter lists, build notification channels
 * and channel groups and start a foreground service with a service type, passing their arguments
 * straight to the platform.
 */
package com.minerex.cast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;

import com.dexterous.flutterlocalnotifications.ForegroundService;

public final /* synthetic */ class DeviceIdPlugin$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static /* synthetic */ NotificationChannelGroup m(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }

    public static /* synthetic */ void m() {
    }

    /**
     * The three-argument startForeground with a service type exists only from API 29, so callers
     * must check the SDK level first.
     */
    public static /* synthetic */ void m(ForegroundService foregroundService, int id, Notification notification, int foregroundServiceType) {
        foregroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static /* synthetic */ void m$1() {
    }
}
