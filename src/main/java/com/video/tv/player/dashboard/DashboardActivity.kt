package com.video.tv.player.dashboard

import android.os.Bundle
import com.video.tv.player.R
import io.nn.neun.BaseActivity

/**
 * The home screen the start chain ends on (FetchDataActivity, SplashActivity open it). Its
 * container, containerDashboardNew, is where the home hub DashboardNewFragment goes once that
 * fragment builds.
 */
class DashboardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
    }
}
