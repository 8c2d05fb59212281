/*
 * Restarts a download for the activity's base model. It clears the stored download and starts a
 * new one; on success it reports the start and marks the status as queued.
 */
package com.video.tv.player.details

import com.video.tv.player.R
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadStatus
import io.nn.neun.parseIntOrZero
import io.nn.neun.showToast

class RequeueDownloadAction(
    private val activity: MovieSeriesDetailActivity
) : (DownloadItem?) -> Unit {

    override fun invoke(result: DownloadItem?) {
        requeueDownload(result)
    }

    private fun requeueDownload(result: DownloadItem?) = activity.run {
        downloadOf = null
        appData.startDownload(activity, baseModelOf) {
            hideLoader()
            if (it) {
                maxConnectionOf?.let {
                    // A max connection value that parses to 1 selects the one-connection message;
                    // any other value, or a null setting, gives the plain started message.
                    if (it.parseIntOrZero() == 1) {
                        showToast(R.string.download_started_1_connection_msg)
                    } else {
                        showToast(R.string.download_started)
                    }
                } ?: showToast(R.string.download_started)
                updateDownloadStatusOf(DownloadStatus.QUEUED)
            } else {
                showToast(R.string.something_went_wrong_while_downloading)
            }
        }
    }
}
