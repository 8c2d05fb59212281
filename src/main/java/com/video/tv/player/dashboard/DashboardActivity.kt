package com.video.tv.player.dashboard

import android.os.Bundle
import com.video.tv.player.R
import io.nn.neun.BaseActivity

/** The home screen after the start chain; its layout's container holds the home hub. */
class DashboardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
    }
}
