package io.nn.neun

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.utils.AppData

/**
 * Walks the auto-refresh chain: each step of [manager] ends with a LOCAL_BROADCAST naming the
 * next one (LIVE → VOD → SERIES → EPG); DEFAULT ends the chain.
 */
class AutoRefreshReceiver(private val manager: AutoRefreshManager, private val appData: AppData) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra("STREAM_TYPE")) {
            PSStreamType.VOD.name -> manager.refreshVod(context)
            PSStreamType.SERIES.name -> manager.refreshSeries(context)
            PSStreamType.EPG.name -> manager.refreshEpg(context)
            PSStreamType.DEFAULT.name -> appData.isRefreshing = false
        }
    }
}
