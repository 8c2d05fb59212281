/*
 * Shows a web speed test inside the settings screen. onCreateView inflates the binding, and
 * onViewCreated then sets up the WebView and loads either the speed test URL from the stored
 * settings data or a fallback page. A progress bar is shown before loading starts and is hidden
 * when the WebViewClient reports that the page has finished.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.SpeedTestSettingBinding
import io.nn.neun.StringEmptyCheck

class SpeedTestSettingFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so it is only usable from onViewCreated onward.
     */
    private lateinit var binding: SpeedTestSettingBinding

    companion object {
        fun newInstance() = SpeedTestSettingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SpeedTestSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.visibility = View.VISIBLE
        // A transparent background lets the fragment's own background show while the page is still
        // loading.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        // Together with useWideViewPort, this zooms the page out to fit the view's width.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.isVerticalScrollBarEnabled = true
        // Both settings and data are nullable, so this is null when either one is missing.
        val speedTestApi = AppDeviceHolder.settings?.data?.speed_test_api
        // Fall back to the default speed test page when no URL is configured
        binding.webView.loadUrl(
            if (!StringEmptyCheck.isEmpty(speedTestApi))
                speedTestApi ?: ""
            else
                "https://fast.com/"
        )
    }
}
