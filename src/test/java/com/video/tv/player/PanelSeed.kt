package com.video.tv.player

import android.os.Looper
import com.google.gson.Gson
import com.video.tv.player.models.AppDeviceModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.PrefKeys
import io.nn.neun.SettingsModel
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.awaitConfig
import standin.startForApp
import standin.stopForApp

/** A plain BaseActivity to hold the panel screens' dialogs and fragments in tests. */
class PanelHostActivity : BaseActivity()

/** Panel screen tests: the stand-in runs for the whole class. */
abstract class PanelScreenTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() { server = startForApp() }
        @AfterClass @JvmStatic fun stopServer() = server.stopForApp()
    }
}

/** Seeds what the start chain leaves for panel user 101 (reseller 7): the activation's device data and the panel settings. */
fun seedPanelUser() {
    val activation = """{"status":"1","data":{"device_key":"AB12CD34","status":1,"user_id":"101","reseller_id":"7"}}"""
    AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, Gson().fromJson(activation, AppDeviceModel::class.java))
    GlobalContext.get().get<SettingsModel>().loadAppSettings(awaitConfig().app_settings_url!!)
    awaitMain { AppDeviceHolder.getAppSetting() != null }
}

/** Runs the main looper until [done] holds (10 s at most). */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done())
}
