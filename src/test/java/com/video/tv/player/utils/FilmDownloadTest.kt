package com.video.tv.player.utils

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadStatus
import io.nn.neun.streamId
import io.nn.neun.streamType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.startForApp
import standin.stopForApp
import java.io.File

/** A film is downloaded from the provider with its title in the extras, then deleted with its file. */
@RunWith(RobolectricTestRunner::class)
class FilmDownloadTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = startForApp()
        PurpleSDK.session.connectionInfoModel =
            ConnectionInfoModel(domainUrl = server.url(), username = "demo", password = "demo1234")
    }

    @After
    fun stop() {
        server.stopForApp()
    }

    private fun <T> awaitMain(what: (done: (T) -> Unit) -> Unit): T {
        var result: Any? = NONE
        what { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result === NONE && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun filmIsDownloadedThenDeleted() {
        val context = RuntimeEnvironment.getApplication()
        val appData = KoinJavaComponent.get<AppData>(AppData::class.java)
        val film = VodModel(name = "Night Runner", stream_id = "201", container_extension = "mp4")

        assertTrue(awaitMain<Boolean> { appData.startDownload(context, film, it) })
        var download: DownloadItem? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (download?.status != DownloadStatus.COMPLETED && System.currentTimeMillis() < deadline) {
            download = awaitMain<List<DownloadItem>> { done -> appData.getDownloadManager(context)!!.getDownloads { done(it) } }.single()
        }
        assertEquals(DownloadStatus.COMPLETED, download!!.status)
        assertEquals("Night Runner", download.extras.getString("STREAM_TITLE", ""))
        assertEquals(PSStreamType.VOD.name, download.streamType)
        assertTrue(File(download.file).length() > 0)

        val deleted = awaitMain<DownloadItem?> { appData.deleteDownload(context, 201, onDone = it) }
        assertEquals(201, deleted?.streamId)
        assertFalse(File(download.file).exists())
        assertTrue(awaitMain<List<DownloadItem>> { done -> appData.getDownloadManager(context)!!.getDownloads { done(it) } }.isEmpty())
    }

    private companion object {
        val NONE = Any()
    }
}
