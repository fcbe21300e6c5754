/*
 * Drives PushManager on a Robolectric device, where Play services count as present only once a
 * package by that name is installed. Every callback lands in received in order, so each test can
 * check exactly what was reported and how often.
 */
package com.minerex.push

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import com.minerex.push.callback.OnRegisterCallback
import com.minerex.push.core.FcmPushInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A success adds [token, manufacturer], a failure adds a string starting "fail: ", and an
     * opened notification adds the message itself.
     */
    private val received = mutableListOf<Any>()

    private fun register() = PushManager.register(app, Bundle(), object : OnRegisterCallback {
        override fun onRegisterSuccess(token: String, manufacturer: String) {
            received.add(listOf(token, manufacturer))
        }

        override fun onRegisterFail(msg: String) {
            received.add("fail: $msg")
        }
    }) { received.add(it) }

    private fun installPlayServices() =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })

    @Test
    fun registersWithAnFcmTokenWherePlayServicesAreInstalled() {
        installPlayServices()
        register()

        val (token, manufacturer) = received.single() as List<*>
        assertTrue((token as String).isNotEmpty())
        assertEquals("FCM", manufacturer)
    }

    @Test
    fun withoutPlayServicesTheFallbackReportsWhy() {
        register()
        assertTrue((received.single() as String).startsWith("fail: FCM 不可用"))

        received.clear()
        // Calling init directly gets past the support check to the token request, which fails and
        // is reported through the callback stored by the register above.
        FcmPushInterface().init(app, Bundle())
        assertEquals(listOf("fail: FCM 获取 token 失败: SERVICE_NOT_AVAILABLE"), received)
    }

    @Test
    fun openedFcmNotificationReachesTheCallerWithoutTheWakeLockExtra() {
        installPlayServices()
        register()
        received.clear()

        // The wakelock id goes in with the extras but must not come out; the map holds only the
        // other three.
        PushManager.processIntent(
            Intent().putExtra("google.message_id", "0:1").putExtra("from", "1234")
                .putExtra("room", "living").putExtra("androidx.content.wakelockid", 5)
        )
        assertEquals(listOf(mapOf("google.message_id" to "0:1", "from" to "1234", "room" to "living")), received)

        // Without google.message_id, or with no extras at all, nothing reaches the callback, so
        // received keeps its one map.
        PushManager.processIntent(Intent().putExtra("room", "living"))
        PushManager.processIntent(Intent())
        assertEquals(1, received.size)
    }
}
