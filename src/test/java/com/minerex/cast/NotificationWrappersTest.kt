/*
 * Checks the Wrappers helpers only by their effects: what NotificationManager holds afterwards,
 * and what Robolectric's shadow records for a created service.
 */
package com.minerex.cast

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.ServiceInfo
import com.dexterous.flutterlocalnotifications.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.minerex.cast.`DeviceIdPlugin$$ExternalSyntheticApiModelOutline0` as Wrappers

@RunWith(RobolectricTestRunner::class)
class NotificationWrappersTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun channelAndGroupAreHeldByNotificationManager() {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannelGroup(Wrappers.m("family", "Family"))
        manager.createNotificationChannel(Wrappers.m("cast", "Cast", NotificationManager.IMPORTANCE_HIGH))

        // Passes only if the manager then holds a group under "family" named "Family" and a
        // channel under "cast" named "Cast".
        assertEquals("Family", manager.getNotificationChannelGroup("family").name)
        assertEquals("Cast", manager.getNotificationChannel("cast").name)
    }

    @Test
    fun foregroundServiceStartsInTheForegroundWithAType() {
        // Built and created by Robolectric, so the service has a shadow that records its
        // foreground calls.
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()
        val notification = Notification.Builder(app, "cast")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .build()

        Wrappers.m(service, 7, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        // Both arguments must land: 7 as the last foreground notification id the shadow saw, and
        // the media playback type as the service's own foregroundServiceType.
        assertEquals(7, shadowOf(service).lastForegroundNotificationId)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, service.foregroundServiceType)
    }
}
