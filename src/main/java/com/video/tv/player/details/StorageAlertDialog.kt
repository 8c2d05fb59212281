/*
 * Called with a download size, it shows a yes/no alert comparing used and total internal storage
 * against that size. Choosing yes starts the download for the given model and then updates either
 * the movie's status or a single episode row.
 */
package com.video.tv.player.details

import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.video.tv.player.R
import com.video.tv.player.models.StorageInfo
import io.nn.neun.AlertDialogBuilder
import io.nn.neun.DownloadStatus
import io.nn.neun.formatFileSize
import io.nn.neun.parseIntOrZero
import io.nn.neun.showToast

class StorageAlertDialog(
    private val activity: MovieSeriesDetailActivity,
    private val storageInfo: StorageInfo,
    private val baseModel: BaseModel,
    private val index: Int?
) : (Long) -> Unit {

    override fun invoke(size: Long) {
        showDownloadAlert(size)
    }

    private fun showDownloadAlert(size: Long) = activity.run {
        hideLoader()
        // The message template uses %, # and @ as placeholders for used storage, total storage and
        // download size; each replace swaps every occurrence of its character.
        val msg = resources.getString(R.string.download_alert_msg)
        AlertDialogBuilder(this)
            .setTitle(R.string.alert)
            .setMessage(
                msg.replace("%", storageInfo.usedInternalSize.formatFileSize(activity))
                    .replace("#", storageInfo.totalInternalSize.formatFileSize(activity))
                    .replace("@", size.formatFileSize(activity))
            )
            .setPositiveButton(R.string.yes) {
                // The loader stays visible until startDownload invokes its callback.
                showLoader()
                appData.startDownload(activity, baseModel) {
                    hideLoader()
                    if (it) {
                        maxConnectionOf?.let {
                            if (it.parseIntOrZero() == 1) {
                                showToast(R.string.download_started_1_connection_msg)
                            } else {
                                showToast(R.string.download_started)
                            }
                        } ?: showToast(R.string.download_started)

                        // A null index means the whole item is being downloaded, so its status
                        // becomes queued. Otherwise only the episode row at that adapter position
                        // is refreshed, with payload 20.
                        if (index == null) {
                            updateDownloadStatusOf(DownloadStatus.QUEUED)
                        } else {
                            episodeAdapterOf?.notifyItemChanged(index, 20)
                        }
                    } else {
                        showToast(R.string.something_went_wrong_while_downloading)
                    }
                }
            }
            .setNegativeButton(R.string.no) {}
            .show()
    }
}
