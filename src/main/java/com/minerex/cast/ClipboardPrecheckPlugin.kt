package com.minerex.cast

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Consulta el clipboard via Android's [ClipboardManager].
 *
 * Dos metodos:
 *  - `getChangeCount` devuelve un valor que cambia cuando cambia el
 *    clipboard.
 *  - `hasStrings` devuelve [Boolean] indicando si hay texto en el clipboard.
 */
class ClipboardPrecheckPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Holds the application context, so it outlives any activity; a null value makes both queries
     * return their empty answers.
     */
    private var appContext: Context? = null
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        appContext = binding.applicationContext
        val ch = MethodChannel(binding.binaryMessenger, "com.minerex.cast/clipboard_precheck")
        ch.setMethodCallHandler(this)
        channel = ch
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is cleared before the references are dropped, so no call reaches a plugin
        // whose context is gone.
        channel?.setMethodCallHandler(null)
        channel = null
        appContext = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getChangeCount" -> result.success(readChangeCount())
            "hasStrings" -> result.success(readHasStrings())
            else -> result.notImplemented()
        }
    }

    private fun clipboardManager(): ClipboardManager? {
        val ctx = appContext ?: return null
        return ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    /**
     * En API 26+ devolvemos el hash de [ClipDescription.getTimestamp].
     * En API < 26 devolvemos el hash del primer mime type mas la etiqueta.
     * Sin clipboard o si falla la consulta devolvemos 0.
     */
    private fun readChangeCount(): Int {
        // A result of 0 also means no clipboard or a failed query, so callers cannot tell it from
        // a hash that happens to be 0.
        val cm = clipboardManager() ?: return 0
        return try {
            val desc = cm.primaryClipDescription ?: return 0
            // The API 26+ path changes whenever a clip is set, even with the same text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                desc.timestamp.hashCode()
            } else {
                (desc.getMimeType(0) ?: "").plus(desc.label?.toString().orEmpty()).hashCode()
            }
        } catch (e: Exception) {
            0
        }
    }

    private fun readHasStrings(): Boolean {
        val cm = clipboardManager() ?: return false
        return try {
            // An empty clipboard answers false before the description is read.
            if (!cm.hasPrimaryClip()) return false
            val desc = cm.primaryClipDescription ?: return false
            desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) ||
                desc.hasMimeType("text/*")
        } catch (e: Exception) {
            // A failed query reports true, unlike a missing clipboard manager, which reports
            // false.
            true
        }
    }
}
