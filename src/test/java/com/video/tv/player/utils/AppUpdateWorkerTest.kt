/*
 * Runs AppUpdateWorker against a server that serves a temporary copy of stubs/data, so the test
 * can rewrite panel/settings.json between checks without changing the source files. offer edits
 * the settings entry with platform_id 7. check runs one pass of the worker and counts the
 * APP_UPDATE_ACTION broadcasts that carry CHECK_UPDATE_AVAILABLE true. The test makes three offers
 * in turn, and each check sees the file as the last offer left it.
 */
package com.video.tv.player.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.gson.JsonParser
import io.nn.neun.AppDeviceHolder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.awaitConfig
import standin.startForApp
import standin.stopForApp
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

/** The update check announces an update only for a version newer than 67 with version_check on. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateWorkerTest {

    companion object {
        private lateinit var data: Path
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            val source = Paths.get("stubs/data")
            data = Files.createTempDirectory("standin")
            // Files.walk yields the source directory first and each directory before its contents,
            // so target folders exist before their files. Relativizing the root gives an empty
            // path that resolves to data itself, and REPLACE_EXISTING lets that empty folder be
            // replaced by a copy of the root.
            Files.walk(source).use { paths ->
                paths.forEach { Files.copy(it, data.resolve(source.relativize(it).toString()).normalize(), StandardCopyOption.REPLACE_EXISTING) }
            }
            server = startForApp(data)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stopForApp()
    }

    /** Serves platform 7's settings with these version fields. */
    private fun offer(versionCheck: Boolean, versionCode: Int) {
        val file = data.resolve("panel/settings.json")
        val settings = JsonParser.parseString(Files.readString(file)).asJsonArray
        // single throws unless exactly one entry has platform_id 7.
        settings.map { it.asJsonObject }.single { it["platform_id"].asInt == 7 }.apply {
            addProperty("version_check", versionCheck)
            addProperty("version_code", versionCode)
        }
        // The whole array is written back, so the other platforms' entries stay as they were.
        Files.writeString(file, settings.toString())
    }

    /** Runs one check; the number of update broadcasts it sent. */
    private fun check(context: Context): Int {
        var broadcasts = 0
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                if (intent.getBooleanExtra("CHECK_UPDATE_AVAILABLE", false)) broadcasts++
            }
        }
        // The receiver is registered before the worker starts, so no broadcast is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("APP_UPDATE_ACTION"))
        val result = TestListenableWorkerBuilder<AppUpdateWorker>(context).build().startWork()
        // LocalBroadcastManager delivers on the main looper, so the looper is idled while the
        // worker runs and once more after it is done, to deliver a broadcast posted last.
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        // The worker reports success whether or not it announced an update.
        assertEquals(ListenableWorker.Result.success(), result.get())
        return broadcasts
    }

    @Test
    fun announcesOnlyANewerCheckedVersion() {
        val context = RuntimeEnvironment.getApplication()
        awaitConfig()

        offer(versionCheck = true, versionCode = 68)
        assertEquals(1, check(context))
        // A check also stores the fetched settings, so the saved version_code becomes 68.
        assertEquals(68, AppDeviceHolder.getAppSetting()?.data?.version_code)
        offer(versionCheck = true, versionCode = 67)
        // A version equal to the current one sends no broadcast.
        assertEquals(0, check(context))
        offer(versionCheck = false, versionCode = 70)
        // With version_check off, even version 70 sends no broadcast.
        assertEquals(0, check(context))
    }
}
