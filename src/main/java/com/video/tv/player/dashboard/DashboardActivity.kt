package com.video.tv.player.dashboard

import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.video.tv.player.R
import com.video.tv.player.dashboard.home.HomeFragment
import com.video.tv.player.dashboard.new_ui.DashboardNewFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AutoRefreshManager
import io.nn.neun.AutoRefreshReceiver
import io.nn.neun.BaseActivity
import io.nn.neun.PrefKeys
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * The home screen the start chain ends on (FetchDataActivity, SplashActivity open it). Its container,
 * containerDashboardNew, holds the home of the saved UI theme (KEY_THEME_TYPE, chosen in the
 * settings, which restart through SplashActivity): the hub DashboardNewFragment (advanced, the
 * default) or the side menu and home rows of HomeFragment (simple). While it is open, the
 * catalogue is refreshed in the background once an hour (AutoRefreshManager's chain, from live
 * TV; parts set to "daily" are skipped).
 */
class DashboardActivity : BaseActivity() {

    private val autoRefresh: AutoRefreshManager by viewModel()
    private val refreshReceiver by lazy { AutoRefreshReceiver(autoRefresh, appData) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        if (savedInstanceState == null) {
            replaceFragment(if (appData.isSimpleTheme()) HomeFragment() else DashboardNewFragment.newInstance(), R.id.containerDashboardNew)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, IntentFilter("LOCAL_BROADCAST"))
    }

    override fun onResume() {
        super.onResume()
        val last = AppDeviceHolder.getLong(PrefKeys.KEY_LAST_REFRESH_DATA_TIME)
        if (System.currentTimeMillis() - last >= TimeUnit.HOURS.toMillis(1)) {
            appData.isRefreshing = true
            autoRefresh.refreshLiveTv(this)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        super.onDestroy()
    }
}
