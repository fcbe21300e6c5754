/*
 * Attaches three plug-ins to the engine this activity configures, after the base class's own
 * configuration has run; the tests reach them as channels for bringToForeground, the clipboard
 * check and the device ids.
 */
package com.minerex.cast

import com.example.background_to_foreground.BackgroundToForegroundPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * The launcher activity: its engine carries the app's plug-ins.
 */
class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(BackgroundToForegroundPlugin())
        flutterEngine.plugins.add(DeviceIdPlugin())
        flutterEngine.plugins.add(ClipboardPrecheckPlugin())
    }
}
