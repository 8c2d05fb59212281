/*
 * Listens on LocalBroadcastManager for the LOCAL_BROADCAST action, then hands
 * SettingsSuccessCallback an AppSettingModel parsed by Gson and idles the main looper so the
 * broadcast is delivered. The receiver reads the settings from AppDeviceHolder rather than from
 * the intent. It therefore sees version 68 only if the callback saved the settings before
 * broadcasting.
 */
package io.nn.neun

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.video.tv.player.models.AppSettingModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** New settings from the panel are stored before APP_SETTING goes out, so a receiver reads them back from AppDeviceHolder. */
@RunWith(RobolectricTestRunner::class)
class SettingsSuccessCallbackTest {

    @Test
    fun receiverReadsTheNewSettings() {
        val context = RuntimeEnvironment.getApplication()
        AppDeviceHolder.initialize(context)
        // The holder starts empty, so anything the receiver reads later must have come from the
        // callback.
        assertNull(AppDeviceHolder.getAppSetting())

        var seen: List<Any?>? = null
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                if (intent.getBooleanExtra("APP_SETTING", false)) {
                    val data = AppDeviceHolder.getAppSetting()?.data
                    seen = listOf(data?.version_code, data?.home?.top_picks?.first()?.title)
                }
            }
        }, IntentFilter("LOCAL_BROADCAST"))

        val settings = Gson().fromJson(
            """{"status":"1","data":{"version_code":68,"version_force_update":true,
               "home":{"top_picks":[{"type":"movie","title":"Picks","ids":["7"]}]}}}""",
            AppSettingModel::class.java
        )
        SettingsSuccessCallback(context).invoke(settings)
        // LocalBroadcastManager delivers through a handler on the main looper, so onReceive runs
        // only when the looper is idled here.
        ShadowLooper.idleMainLooper()

        // seen stays null if no APP_SETTING broadcast arrived.
        assertEquals(listOf(68, "Picks"), seen)
        assertEquals(true, AppDeviceHolder.getAppSetting()?.data?.version_force_update)
    }
}
