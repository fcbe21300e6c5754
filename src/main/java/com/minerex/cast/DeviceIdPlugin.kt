package com.minerex.cast

import android.os.Build
import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Exposes build info and the hardware serial over the
 * `family_cast/device_id` channel. Method surface:
 *   - `getBuildInfo`  -> Map with MANUFACTURER / MODEL / SDK_INT / RELEASE
 *   - `getDeviceId`   -> ro.serialno as a String, trimmed and cached
 */
class DeviceIdPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(
            binding.binaryMessenger,
            "family_cast/device_id"
        )
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getBuildInfo" -> {
                result.success(getBuildInfo())
            }
            "getDeviceId" -> {
                result.success(getDeviceId())
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Collects OEM identification fields into a single map:
     *   - `manufacturer` Build.MANUFACTURER
     *   - `model` Build.MODEL
     *   - `sdkInt` Build.VERSION.SDK_INT (Int)
     *   - `release` Build.VERSION.RELEASE
     */
    private fun getBuildInfo(): Map<String, Any> = hashMapOf(
        "manufacturer" to (Build.MANUFACTURER ?: ""),
        "model" to (Build.MODEL ?: ""),
        "sdkInt" to Build.VERSION.SDK_INT,
        "release" to (Build.VERSION.RELEASE ?: "")
    )

    /**
     * Cached read of the hardware serial.
     * Returns the trimmed serial, or an empty string when it is blank or the default.
     */
    private fun getDeviceId(): String {
        // Cache so repeated calls are free.
        cachedSerial?.let { return it }

        // On API 26+ Build.getSerial needs the phone-state permission and throws SecurityException
        // without it; that case falls back to the system property.
        val serial: String? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Build.getSerial()
            } else {
                getSystemProperty(SERIAL_PROPERTY, DEFAULT_SERIAL)
            }
        } catch (e: SecurityException) {
            Log.w(TAG, "Build.getSerial failed", e)
            // Fall through to the getprop call
            getSystemProperty(SERIAL_PROPERTY, DEFAULT_SERIAL)
        }

        // The checks run before trim, so a blank or default serial gives "" and "  AB1 \n" gives "AB1".
        val resolved = serial?.takeIf { it.isNotBlank() && it != DEFAULT_SERIAL }?.trim().orEmpty()
        // An empty result is cached too, so a permission granted later is not picked up in this
        // process.
        cachedSerial = resolved
        return resolved
    }

    /**
     * Read an Android system property via reflection, returning
     * [defaultValue] when the lookup fails.
     */
    private fun getSystemProperty(key: String, defaultValue: String): String {
        // Any reflection failure, including a missing class or method, yields defaultValue.
        return try {
            @Suppress("PrivateApi")
            val cls = Class.forName("android.os.SystemProperties")
            val method = cls.getMethod("get", String::class.java, String::class.java)
            (method.invoke(null, key, defaultValue) as? String) ?: defaultValue
        } catch (e: Exception) {
            Log.w(TAG, "SystemProperties.get($key) failed", e)
            defaultValue
        }
    }

    companion object {
        private const val TAG = "DeviceIdPlugin"
        private const val SERIAL_PROPERTY = "ro.serialno"
        // Default passed to SystemProperties when the property is absent.
        private const val DEFAULT_SERIAL = "000000000000000"

        /**
         * Shared by all plugin instances; Volatile makes a stored value visible across threads,
         * though two threads may both compute it on first use.
         */
        @Volatile
        private var cachedSerial: String? = null
    }
}
