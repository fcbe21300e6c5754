/*
 * Lets Dart code bring this app's launch activity to the front over the "background_to_foreground"
 * method channel. The handler is registered when the engine attaches, dispatches calls by method
 * name, and is cleared on detach.
 */
package com.example.background_to_foreground

import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class BackgroundToForegroundPlugin : FlutterPlugin, MethodCallHandler {

    private lateinit var channel: MethodChannel
    private lateinit var context: Context

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The application context is kept rather than an activity; it is later used to look up the
        // package and start the activity.
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "background_to_foreground")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Only "bringToForeground" is handled; any other method name gets notImplemented.
        if (call.method == "bringToForeground") {
            bringToForeground(result)
        } else {
            result.notImplemented()
        }
    }

    private fun bringToForeground(result: Result) {
        val packageManager = context.packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(context.packageName)
        // REORDER_TO_FRONT brings an existing instance of the launch activity to the top of its
        // task instead of creating another one.
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        context.startActivity(launchIntent)
        // Replies with null once the start request is issued, not when the activity is actually
        // shown.
        result.success(null)
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Stops the channel from routing further calls to this instance.
        channel.setMethodCallHandler(null)
    }
}
