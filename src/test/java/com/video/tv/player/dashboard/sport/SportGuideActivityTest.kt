/*
 * Starts SportGuideActivity directly and checks that the WebView was given the server's sports
 * page address and that the loader shows. It then calls onPageFinished on the WebView's client by
 * hand, to show that the loader hides when the page completes.
 */
package com.video.tv.player.dashboard.sport

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.video.tv.player.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInRule

/** Sports opens the sports guide page from the app's server, with the loader shown until the page is in. */
@RunWith(RobolectricTestRunner::class)
class SportGuideActivityTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    @Test
    fun loadsTheGuidePageFromTheServer() {
        val activity = Robolectric.buildActivity(SportGuideActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val loader = activity.findViewById<ProgressBar>(R.id.progressBar)

        // The expected address is the rule's server URL with /api/sports.php appended.
        assertEquals(server.url() + "/api/sports.php", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, loader.visibility)
        // Robolectric's WebView loads nothing, so the finish callback is invoked directly with the
        // last loaded URL.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, loader.visibility)
    }
}
