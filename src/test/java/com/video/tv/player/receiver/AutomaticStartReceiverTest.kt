/*
 * Sends BOOT_COMPLETED to the app twice. The first time KEY_AUTO_STARTUP_ON is unset and no
 * activity may start. The second time it is true and SplashActivity must start as a new task.
 */
package com.video.tv.player.receiver

import android.content.Intent
import com.video.tv.player.splash.SplashActivity
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** On boot the app opens at its launcher only while the auto-start setting is on. */
@RunWith(RobolectricTestRunner::class)
class AutomaticStartReceiverTest {

    @Test
    fun bootOpensTheSplashOnlyWhenAutoStartIsOn() {
        val app = RuntimeEnvironment.getApplication()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Broadcasts are delivered on the main looper, so it is idled before checking what was
        // started.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)

        AppDeviceHolder.put(PrefKeys.KEY_AUTO_STARTUP_ON, true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        // A receiver has no activity task of its own, so the start needs FLAG_ACTIVITY_NEW_TASK;
        // the mask ignores any other flags that are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
