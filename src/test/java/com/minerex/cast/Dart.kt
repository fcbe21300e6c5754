/*
 * Plays Dart's part for the JVM tests. launchMainActivity brings MainActivity up through the
 * package's own launch intent. invoke sends a method call with no arguments to a running engine
 * and returns the reply, which has to arrive while the send is still running.
 */
package com.minerex.cast

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

// Dart's side of the app for the tests and the example: Android's launch, and calls by channel name.

const val FOREGROUND_CHANNEL = "background_to_foreground"
const val CLIPBOARD_CHANNEL = "com.minerex.cast/clipboard_precheck"
const val DEVICE_ID_CHANNEL = "family_cast/device_id"

/**
 * A marker distinct from null, so a success with a null reply and a notImplemented answer can be
 * told apart.
 */
data object NotImplemented

fun launchMainActivity(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    return Robolectric.buildActivity(MainActivity::class.java, launchIntent).setup()
}

/** Sends [method] on [channel] as Dart does and returns the reply, [NotImplemented] for that answer. */
fun FlutterEngine.invoke(channel: String, method: String): Any? {
    var reply: Any? = null
    var replied = false
    dartExecutor.send(channel, MethodCall(method), object : MethodChannel.Result {
        override fun success(result: Any?) {
            reply = result
            replied = true
        }

        override fun notImplemented() {
            reply = NotImplemented
            replied = true
        }
    })
    // A handler that answers later, or never, makes this throw IllegalStateException.
    check(replied) { "$channel.$method gave no reply" }
    return reply
}
