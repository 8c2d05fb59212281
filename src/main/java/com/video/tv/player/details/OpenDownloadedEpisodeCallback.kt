/*
 * Plays a downloaded series episode from its local file, but only when the active-download list it
 * receives is empty. Otherwise it shows the single-connection message. The player model pairs the
 * series' name and category with the download's file path as its URL. The intent is marked as
 * coming from a download with the SERIES stream type.
 */
package com.video.tv.player.details

import android.content.Context
import android.content.Intent
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.player.PlayerActivity
import io.nn.neun.DownloadItem
import io.nn.neun.PlayerModel
import io.nn.neun.ResultCallback
import io.nn.neun.showToastText

class OpenDownloadedEpisodeCallback<R>(
    private val context: Context,
    private val model: SeriesModel,
    private val download: DownloadItem
) : ResultCallback<R> {
    
    override fun onResult(activeDownload: R) {
        // The result is treated as the list of currently active downloads.
        openDownloadedEpisode(activeDownload as List<DownloadItem>)
    }
    
    fun openDownloadedEpisode(downloadList: List<DownloadItem>) {
        if (downloadList.isEmpty()) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(
                "PLAYER_MODEL", PlayerModel(
                    model.name,
                    this.download.file,
                    "Player",
                    PSStreamType.SERIES.name,
                    model.category_id,
                )
            )
            // Flags local playback to the player, unlike the movie path, which sends a network URL
            // without this extra.
            intent.putExtra("FROM_DOWNLOAD", true)
            intent.putExtra("STREAM_TYPE", PSStreamType.SERIES)
            context.startActivity(intent)
        } else {
            val msg = context.resources.getString(R.string.download_started_1_connection_msg)
            context.showToastText(msg)
        }
    }
}
