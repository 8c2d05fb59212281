package com.video.tv.player.dashboard.sport

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.video.tv.player.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.startForApp
import standin.stopForApp

/** Sports opens the sports guide page from the app's server, with the loader shown until the page is in. */
@RunWith(RobolectricTestRunner::class)
class SportGuideActivityTest {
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
    fun loadsTheGuidePageFromTheServer() {
        val activity = Robolectric.buildActivity(SportGuideActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val loader = activity.findViewById<ProgressBar>(R.id.progressBar)

        assertEquals(server.url() + "/api/sports.php", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, loader.visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, loader.visibility)
    }
}
