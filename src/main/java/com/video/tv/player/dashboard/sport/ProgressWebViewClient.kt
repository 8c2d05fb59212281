/*
 * Hides the sport guide's progress bar once the WebView reports that a page has finished loading;
 * the activity shows the bar beforehand.
 */
package com.video.tv.player.dashboard.sport

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import io.nn.neun.ActivitySportGuideBinding

class ProgressWebViewClient(private val binding: ActivitySportGuideBinding) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.progressBar.visibility = View.GONE
    }
}
