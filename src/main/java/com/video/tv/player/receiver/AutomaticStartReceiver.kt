/*
 * Relaunches the app's splash screen after the device finishes booting, but only when the
 * auto-startup preference is on.
 */
package com.video.tv.player.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.video.tv.player.splash.SplashActivity

import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppLogger
import io.nn.neun.PrefKeys

class AutomaticStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: android.content.Intent?) {
        val shouldStartOnBoot = AppDeviceHolder.getBoolean(PrefKeys.KEY_AUTO_STARTUP_ON, false)

        // The preference is checked before the action, so with the setting off every broadcast is
        // ignored, and an unset key counts as off.
        if (!shouldStartOnBoot) return

        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            val launchIntent = Intent(context?.applicationContext, SplashActivity::class.java)
            // A receiver context has no activity task, so NEW_TASK is needed for startActivity to
            // work from here.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppLogger.log("TAG", "onReceive: onReceive: called2")
            AppLogger.log("TAG", "onReceive: onReceive: called start activity")
            context?.startActivity(launchIntent)
            AppLogger.log("TAG", "onReceive: onReceive1: called start activity")
        }
    }

}
