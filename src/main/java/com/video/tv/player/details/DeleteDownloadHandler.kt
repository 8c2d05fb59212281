/*
 * Runs with the result of a delete or cancel request. It hides the activity's loader and shows a
 * toast chosen by the action label, then either resets the movie's download state or refreshes
 * that episode's row.
 */
package com.video.tv.player.details

import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadStatus
import io.nn.neun.showToast
import io.nn.neun.streamType

class DeleteDownloadHandler(
    private val activity: MovieSeriesDetailActivity,
    private val action: String,
    private val download: DownloadItem?
) : (DownloadItem?) -> Unit {

    override fun invoke(result: DownloadItem?) {
        handleDeleteResult(result)
    }

    private fun handleDeleteResult(result: DownloadItem?) = activity.run {
        hideLoader()
        if (result != null) {
            // The toast depends on whether the action string equals the delete-download label; any
            // other label is treated as a cancel.
            if (action == resources.getString(R.string.delete_download)) {
                showToast(R.string.deleted_successfully)
            } else {
                showToast(R.string.download_canceled)
            }
            if (download?.streamType == PSStreamType.VOD.name) {
                updateDownloadStatusOf(DownloadStatus.NONE)
                downloadOf = null
            } else {
                episodeAdapterOf?.updateItem(result, true)
            }
        } else {
            showToast(R.string.something_went_wrong)
        }
    }
}
