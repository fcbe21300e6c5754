/*
 * Prints rather than asserts, so its output shows what each channel and the push code give on a
 * Robolectric device; the clipboard pair is read three times, before and after two copies.
 */
package com.minerex.cast

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import com.minerex.push.PushManager
import com.minerex.push.callback.OnRegisterCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The README's example: launches the app, calls each channel as Dart would and registers for push. */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val engine = launchMainActivity().get().flutterEngine
        // Local helper that prints "channel method -> reply", where the reply may be the
        // NotImplemented marker.
        fun call(channel: String, method: String) = println("$channel $method -> ${engine.invoke(channel, method)}")

        call(FOREGROUND_CHANNEL, "bringToForeground")
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // The leading null gives one pass over the empty clipboard before any copy.
        for (clip in listOf(null, ClipData.newPlainText("note", "hello"), ClipData.newHtmlText("note", "hi", "<b>hi</b>"))) {
            if (clip != null) {
                // A second passes before each copy, as MainActivityTest does before it expects a
                // new change count.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
                clipboard.setPrimaryClip(clip)
                // Prints text/plain, then text/html.
                println("copied ${clip.description.getMimeType(0)}")
            }
            call(CLIPBOARD_CHANNEL, "hasStrings")
            call(CLIPBOARD_CHANNEL, "getChangeCount")
        }
        call(DEVICE_ID_CHANNEL, "getBuildInfo")
        call(DEVICE_ID_CHANNEL, "getDeviceId")

        // With this package present the Play services check passes, so register below takes the
        // FCM path; PushManagerTest shows the fallback without it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        PushManager.register(app, Bundle(), object : OnRegisterCallback {
            override fun onRegisterSuccess(token: String, manufacturer: String) =
                println("push registered: token $token from $manufacturer")

            override fun onRegisterFail(msg: String) = println("push registration failed: $msg")
        }) { println("notification opened: $it") }
        PushManager.processIntent(
            Intent().putExtra("google.message_id", "0:1").putExtra("from", "1234").putExtra("room", "living")
        )
    }
}
