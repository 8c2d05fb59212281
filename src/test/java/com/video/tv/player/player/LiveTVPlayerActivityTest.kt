package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.utils.AppData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.startForApp
import standin.stopForApp

/** The live player, opened the way the channel lists open it (the channel chosen in AppData). */
@RunWith(RobolectricTestRunner::class)
class LiveTVPlayerActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = startForApp()
    }

    @After
    fun stop() {
        server.stopForApp()
    }

    @Test
    fun channelPlaysLiveWithItsGuideAndGoesToRecentlyWatched() {
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchEpg)
        val channel = io { PurpleSDK.db.liveChannelDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }
            .first { it.stream_id == "101" }
        KoinJavaComponent.get<AppData>(AppData::class.java).setSelectedModel(channel)

        val player = Robolectric.buildActivity(LiveTVPlayerActivity::class.java).setup().get()
        idleUntil { player.binding.txtNowTitle.text.isNotEmpty() }

        assertEquals("Harbour News", player.binding.txtChannelName.text.toString())
        val titles = setOf("Morning Bulletin", "Business Hour", "World Report")
        assertTrue(player.binding.txtNowTitle.text.toString() in titles)
        assertTrue(player.binding.txtNextTitle.text.toString() in titles)
        assertEquals(
            PurpleSDK.getLiveTvUrl("101", "ts"),
            player.binding.exoPlayer.player?.currentMediaItem?.localConfiguration?.uri.toString()
        )
        var recent: List<HistoryModel>? = null
        PurpleSDK.db.history().getLastPlayedList(PSStreamType.LIVE) { recent = it }
        idleUntil { recent != null }
        assertEquals(listOf("101"), recent!!.map { it.stream_id })
    }
}
