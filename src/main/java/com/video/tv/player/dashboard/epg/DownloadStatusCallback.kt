/*
 * Turns the result of a download-status query into a user action: an empty list opens the live TV
 * player, and any other list shows a long toast with the download-started message instead.
 */
package com.video.tv.player.dashboard.epg

import android.content.Context
import android.content.Intent
import com.video.tv.player.R
import com.video.tv.player.player.LiveTVPlayerActivity
import io.nn.neun.DownloadCallback
import io.nn.neun.DownloadItem
import io.nn.neun.toastLong

class DownloadStatusCallback<T>(private val context: Context) : DownloadCallback {

    override fun onResult(downloads: Any?) {
        // The unchecked cast throws if the result is null or not a List, and element types go
        // unchecked because of erasure.
        showDownloadStatus(downloadList = downloads as List<DownloadItem>)
    }

    private fun showDownloadStatus(downloadList: List<DownloadItem>) {
        when {
            downloadList.isEmpty() -> {
                context.startActivity(Intent(context, LiveTVPlayerActivity::class.java))
            }

            else -> {
                val message = context.resources.getString(R.string.download_started_1_connection_msg)
                context.toastLong(message)
            }
        }
    }
}
