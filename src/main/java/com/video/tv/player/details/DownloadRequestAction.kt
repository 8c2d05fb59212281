/*
 * Enqueues a download of the item supplied at construction and reports the outcome to the user as
 * a toast. The item passed to invoke is ignored; startDownload always enqueues the constructor's
 * download. Completion flows into DownloadResultHandler, which hides the loader and chooses a
 * message.
 */
package com.video.tv.player.details

import com.video.tv.player.R
import io.nn.neun.DownloadItem
import io.nn.neun.parseIntOrZero
import io.nn.neun.showToast

internal class DownloadRequestAction(private val activity: MovieSeriesDetailActivity, private val download: DownloadItem) :
    Function1<DownloadItem?, Unit> {
    
    override fun invoke(item: DownloadItem?) {
        startDownload(item)
    }
    
    fun startDownload(item: DownloadItem?) {
        activity.getAppData().enqueueDownload(activity, null, download, DownloadResultHandler(activity))
    }
    
    internal class DownloadResultHandler(private val activity: MovieSeriesDetailActivity) :
        Function1<Boolean, Unit> {
        override fun invoke(success: Boolean) {
            // The loader is hidden before either branch, so it disappears whether the enqueue
            // succeeded or failed.
            activity.hideLoader()
            if (success) {
                val maxConnection: String? = activity.maxConnectionOf
                if (maxConnection != null) {
                    // Only a max-connection value parsing to exactly 1 gets the single-connection
                    // message; a null value or any other parsed number shows the generic started
                    // message.
                    if (parseIntOrZero(maxConnection) == 1) {
                        activity.showToast(R.string.download_started_1_connection_msg)
                    } else {
                        activity.showToast(R.string.download_started)
                    }
                } else {
                    activity.showToast(R.string.download_started)
                }
            } else {
                activity.showToast(R.string.something_went_wrong_while_downloading)
            }
        }
    }
}
