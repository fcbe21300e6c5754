/*
 * Talks to MainActivity's plug-ins only through invoke, as Dart would, so each test checks channel
 * name, method name and reply together. Every test launches its own activity and engine.
 * DeviceIdPlugin's serial, though, sits in a static field that outlives an activity, so the
 * @Before step clears it by reflection.
 */
package com.minerex.cast

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * One method each channel is known to handle, used first to show the channels answer and,
     * after destroy, that they no longer do.
     */
    private val knownMethods = mapOf(
        FOREGROUND_CHANNEL to "bringToForeground",
        CLIPBOARD_CHANNEL to "hasStrings",
        DEVICE_ID_CHANNEL to "getBuildInfo"
    )

    @Before
    fun forgetTheCachedSerial() =
        DeviceIdPlugin::class.java.getDeclaredField("cachedSerial").apply { isAccessible = true }.set(null, null)

    @Test
    fun launcherOpensMainActivityWithThePluginsOnTheirChannels() {
        val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launchIntent.component!!.className)

        val engine = launchMainActivity().get().flutterEngine
        for ((channel, method) in knownMethods) {
            // Only proves a handler knows the method; the tests below check the replies.
            assertNotSame(NotImplemented, engine.invoke(channel, method))
        }
    }

    @Test
    fun bringToForegroundReordersTheLaunchActivityToTheFront() {
        val engine = launchMainActivity().get().flutterEngine

        assertNull(engine.invoke(FOREGROUND_CHANNEL, "bringToForeground"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
    }

    @Test
    fun clipboardReportsTextAndChangesOfClip() {
        val engine = launchMainActivity().get().flutterEngine
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals(false, engine.invoke(CLIPBOARD_CHANNEL, "hasStrings"))
        assertEquals(0, engine.invoke(CLIPBOARD_CHANNEL, "getChangeCount"))

        clipboard.setPrimaryClip(ClipData.newPlainText("note", "hello"))
        assertEquals(true, engine.invoke(CLIPBOARD_CHANNEL, "hasStrings"))
        val plainCount = engine.invoke(CLIPBOARD_CHANNEL, "getChangeCount")

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        clipboard.setPrimaryClip(ClipData.newHtmlText("note", "hello", "<b>hello</b>"))
        assertEquals(true, engine.invoke(CLIPBOARD_CHANNEL, "hasStrings"))
        assertNotEquals(plainCount, engine.invoke(CLIPBOARD_CHANNEL, "getChangeCount"))

        // A clip holding only an image URI makes hasStrings false again, so having a clip is not
        // enough.
        clipboard.setPrimaryClip(
            ClipData("photo", arrayOf("image/png"), ClipData.Item(Uri.parse("content://photos/1")))
        )
        assertEquals(false, engine.invoke(CLIPBOARD_CHANNEL, "hasStrings"))
    }

    @Test
    fun buildInfoAndTheTrimmedCachedSerial() {
        ShadowBuild.setManufacturer("Minerex")
        ShadowBuild.setModel("Cast One")
        ShadowBuild.setVersionRelease("15")
        // Padded with spaces and a newline so the reply shows trimming: "  AB1 \n" comes back as
        // "AB1".
        ShadowBuild.setSerial("  AB1 \n")
        val engine = launchMainActivity().get().flutterEngine

        assertEquals(
            mapOf("manufacturer" to "Minerex", "model" to "Cast One", "sdkInt" to 35, "release" to "15"),
            engine.invoke(DEVICE_ID_CHANNEL, "getBuildInfo")
        )
        assertEquals("AB1", engine.invoke(DEVICE_ID_CHANNEL, "getDeviceId"))
        ShadowBuild.setSerial("CD2")
        // The serial changed to "CD2" after the first read, yet the reply stays "AB1", the cached
        // value.
        assertEquals("AB1", engine.invoke(DEVICE_ID_CHANNEL, "getDeviceId"))
    }

    @Test
    @Config(shadows = [SerialDenied::class])
    fun deviceIdIsEmptyWhereNeitherSerialNorPropertyCanBeRead() =
        assertEquals("", launchMainActivity().get().flutterEngine.invoke(DEVICE_ID_CHANNEL, "getDeviceId"))

    @Implements(Build::class)
    object SerialDenied {
        @JvmStatic @Implementation
        fun getSerial(): String = throw SecurityException()
    }

    @Test
    fun unknownMethodsAndADestroyedEngineAnswerNotImplemented() {
        val controller = launchMainActivity()
        val engine = controller.get().flutterEngine
        for (channel in knownMethods.keys) {
            assertSame(NotImplemented, engine.invoke(channel, "unknownMethod"))
        }

        // Destroying the activity destroys its engine, which detaches the plug-ins, so even the
        // known methods then answer notImplemented.
        controller.destroy()
        for ((channel, method) in knownMethods) {
            assertSame(NotImplemented, engine.invoke(channel, method))
        }
    }
}
