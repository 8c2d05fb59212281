package com.video.tv.player

import com.google.gson.Gson
import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.player.idleUntil
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import io.nn.neun.SettingsModel
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import standin.StandInServer
import standin.awaitConfig
import standin.startForApp
import standin.stopForApp

/** Tests of the panel's screens and calls: the stand-in runs for the whole class. */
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
    idleUntil { AppDeviceHolder.getAppSetting() != null }
}
