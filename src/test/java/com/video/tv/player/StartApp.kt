package com.video.tv.player

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import standin.startForApp
import standin.stopForApp
import java.io.File
import java.time.Duration

/**
 * Not a test: starts the app (`mvn test -Dtest=StartApp`; its name matches none of Surefire's
 * default includes, so `mvn test` skips it). Starts the stand-in server (player.server), launches
 * the manifest's LAUNCHER activity and follows the screens it opens
 * (at most 10 s each), then writes target/start-app.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-xhdpi") // a TV-sized screen
class StartApp {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = startForApp()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stopForApp()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A real device always has one (Robolectric's has none); ActivateDeviceActivity shows it as the device key.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0e1b2d4a67")
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            val next = waitForNext(activity) ?: break
            println("StartApp: ${activity.javaClass.simpleName} -> ${next.component?.className}")
            activity = launch(next)
        }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-app.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("StartApp: ${activity.javaClass.name} ${root.width}x${root.height}px -> ${png.absolutePath}")
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.getGlobalVisibleRect(Rect()) && v.text.isNotEmpty()) println("  [${name(v)}] ${v.text}")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The screen [activity] opens within 10 s (it may wait for the stand-in), or null. */
    private fun waitForNext(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun name(v: View) = if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)
}
