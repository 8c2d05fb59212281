/*
 * Drives NetworkMonitor through Robolectric's shadow ConnectivityManager. Each poll gives the
 * active network a capabilities object with or without NET_CAPABILITY_INTERNET, then starts a
 * fresh monitor. It waits for the first report the monitor passes to its callback and then stops
 * the monitor. An online poll must report exactly [true], and an offline poll exactly [false].
 */
package com.video.tv.player.utils

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.video.tv.player.player.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.CopyOnWriteArrayList

/** NetworkMonitor's poll tells its InternetStatusInterface whether the active network reaches the internet. */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    /**
     * Returns every report received up to stop(), so an extra report in that window makes the list
     * check fail.
     */
    private fun poll(internet: Boolean): List<Boolean> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The fake capabilities are attached to whichever network the shadow reports as active,
        // which is the network the monitor is expected to query.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // A thread-safe list, because the monitor's callback may add to it while idleUntil reads
        // it.
        val reports = CopyOnWriteArrayList<Boolean>()
        val monitor = NetworkMonitor({ reports += it }, AppData())
        monitor.start()
        idleUntil { reports.isNotEmpty() }
        // Stopping the monitor before returning keeps it from reporting into the next poll.
        monitor.stop()
        return reports
    }

    @Test
    fun reportsOnlineAndOffline() {
        assertEquals(listOf(true), poll(internet = true))
        assertEquals(listOf(false), poll(internet = false))
    }
}
