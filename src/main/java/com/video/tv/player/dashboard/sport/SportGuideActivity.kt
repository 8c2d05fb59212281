/*
 * Shows the sports guide page in a WebView with JavaScript on, and displays a progress bar until
 * ProgressWebViewClient hides it when the page finishes.
 */
package com.video.tv.player.dashboard.sport

import android.os.Bundle
import android.view.View
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import io.nn.neun.ActivitySportGuideBinding
import io.nn.neun.BaseActivity

class SportGuideActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding = ActivitySportGuideBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Fully transparent colour, so the activity background shows through until the page draws
        // content.
        mBinding.webView.setBackgroundColor(0x00000000)
        // Set before loadUrl so that the finish callback for this load reaches the client.
        mBinding.webView.webViewClient = ProgressWebViewClient(mBinding)
        mBinding.webView.isVerticalScrollBarEnabled = true
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.progressBar.visibility = View.VISIBLE
        mBinding.webView.loadUrl(PurpleSDK.serverUrl("https://sports-guide.example/api/sports.php"))
    }
}
