package com.video.tv.player.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkrequest.PSFetchDataRequestBuilder
import com.google.gson.Gson
import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadRequest
import io.nn.neun.LoginCallback
import io.nn.neun.LoginCredentials
import io.nn.neun.PrefKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Runs [block] off the main thread (Room refuses the main thread). */
fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

/**
 * Lets the main looper run until [done], at most 10 s; with [clockMs] Robolectric's clock moves on
 * that much each round (a player's end of stream and its retries wait for the clock).
 */
fun idleUntil(clockMs: Long = 0, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(clockMs, TimeUnit.MILLISECONDS)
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

/** Every download the app's download manager holds, once its answer is in. */
fun downloads(): List<DownloadItem> {
    var list: List<DownloadItem>? = null
    KoinJavaComponent.get<AppData>(AppData::class.java).getDownloadManager(RuntimeEnvironment.getApplication())!!.getDownloads { list = it }
    idleUntil { list != null }
    return list!!
}

/**
 * Leaves the provider account one connection (max_connection 1) with a download running on it:
 * one from a local socket that never answers. Closing the socket ends that download.
 */
fun holdTheOneConnection(): ServerSocket {
    io { PurpleSDK.db.userInfoDao().run { insertUserInfo(getXstreamUserInfo(PurpleSDK.session.connectionInfoModel.uid)!!.apply { max_connection = "1" }) } }
    val silent = ServerSocket(0)
    val context = RuntimeEnvironment.getApplication()
    KoinJavaComponent.get<AppData>(AppData::class.java).getDownloadManager(context)!!
        .enqueue(DownloadRequest("http://127.0.0.1:${silent.localPort}/film.mp4", File(context.filesDir, "held.mp4").path), null, null)
    return silent
}

/**
 * Adds [listener] to the player the activity makes in its onCreate, right after onCreate: it gets
 * every event the player's thread sends from then on (the stand-in's streams are seconds long and
 * may have ended before a test looks), not those of calls made in onCreate itself.
 */
fun <A : ComponentActivity> ActivityController<A>.listenToPlayer(player: (A) -> Player?, listener: Player.Listener) = apply {
    get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) player(get())!!.addListener(listener)
    })
}

/** The playback states the activity's player goes through (Player.STATE_…), recorded with [listenToPlayer]. */
fun <A : ComponentActivity> ActivityController<A>.playerStates(player: (A) -> Player?): List<Int> =
    mutableListOf<Int>().also { states ->
        listenToPlayer(player, object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                states += playbackState
            }
        })
    }
