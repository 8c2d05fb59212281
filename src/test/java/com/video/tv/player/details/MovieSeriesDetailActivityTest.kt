package com.video.tv.player.details

import android.content.Intent
import android.widget.TextView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.player.PlayerActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.utils.AppData
import io.nn.neun.PlayerModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.startForApp
import standin.stopForApp

/** The details screen of a film or series picked on the films/series screens (the selected model). */
@RunWith(RobolectricTestRunner::class)
class MovieSeriesDetailActivityTest {
    private lateinit var server: StandInServer
    private val appData get() = KoinJavaComponent.get<AppData>(AppData::class.java)

    @Before
    fun start() {
        server = startForApp()
    }

    @After
    fun stop() {
        server.stopForApp()
    }

    private fun open(type: PSStreamType) = Robolectric.buildActivity(
        MovieSeriesDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MovieSeriesDetailActivity::class.java).putExtra("STREAM_TYPE", type)
    ).setup().get()

    private fun MovieSeriesDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun filmShowsTheProviderDetailsAndWatchNowPlaysIt() {
        seedStartChain(server, PurpleSDK::fetchVod)
        val film = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.stream_id == "201" }
        appData.selectedModel = film

        val details = open(PSStreamType.VOD)
        idleUntil { appData.mediaInfo?.name == film.name }
        assertEquals("Night Runner", details.text(R.id.txtTitle))
        assertEquals("A courier races across the city before dawn.", details.findViewById<android.view.View>(R.id.clInfoLayout).findViewById<TextView>(R.id.txtDescription).text.toString())

        details.findViewById<TextView>(R.id.btnWatchNow).performClick()
        val started = shadowOf(details).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        val model = started.getSerializableExtra("PLAYER_MODEL") as PlayerModel
        assertEquals(PurpleSDK.getMovieUrl("201", "mp4"), model.url)
        assertEquals(false, started.getBooleanExtra("CONTINUE_WATCH", true))
    }
}
