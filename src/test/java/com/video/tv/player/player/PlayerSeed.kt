package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkrequest.PSFetchDataRequestBuilder
import com.google.gson.Gson
import com.video.tv.player.models.AppDeviceModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.LoginCallback
import io.nn.neun.LoginCredentials
import io.nn.neun.PrefKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.util.concurrent.atomic.AtomicBoolean

/** Runs [block] off the main thread (Room refuses the main thread). */
fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

/** Lets the main looper run until [done], at most 10 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    assertTrue("not done in time", done())
}

/**
 * What the start chain leaves before a player opens: the saved activation (seeded, the stand-in
 * refuses every activation), a provider login through PurpleSDK.login and the [fetches] of the
 * catalogue into the database.
 */
fun seedStartChain(server: StandInServer, vararg fetches: () -> PSFetchDataRequestBuilder) {
    val activation = """{"status":"1","data":{"device_key":"AB12CD34","status":1,"dns_status":1,
        "dns":"${server.url()}","dns_username":"demo","dns_password":"demo1234"}}"""
    AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, Gson().fromJson(activation, AppDeviceModel::class.java))
    val loggedIn = AtomicBoolean(false)
    PurpleSDK.login(LoginCredentials(server.url(), "demo", "demo1234"), object : LoginCallback {
        override fun onInvalidResponse() = Unit
        override fun onUserInfoMissing() = Unit
        override fun onStatusMissing() = Unit
        override fun onAccountInactive() = Unit
        override fun onLoginSuccess(connectionId: Long) = loggedIn.set(true)
        override fun onParseError() = Unit
        override fun onError() = Unit
    })
    idleUntil { loggedIn.get() }
    fetches.forEach { fetch ->
        var stored = false
        fetch().onResponse { stored = true }.execute()
        idleUntil { stored }
    }
}
