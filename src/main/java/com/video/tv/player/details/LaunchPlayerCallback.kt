/*
 * Receives the list of active downloads and launches PlayerActivity for the activity's current
 * movie only when that list is empty. When any download is active, it shows the single-connection
 * message instead of playing. The stream type and continue-watch flag go to the player as intent
 * extras.
 */
package com.video.tv.player.details

import android.content.Context
import android.content.Intent
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.video.tv.player.R
import com.video.tv.player.player.PlayerActivity
import io.nn.neun.DownloadItem
import io.nn.neun.PlayerModel
import io.nn.neun.ResultCallback
import io.nn.neun.showToastText

internal class LaunchPlayerCallback<R>(
    private val context: Context,
    private val activity: MovieSeriesDetailActivity,
    private val continueWatch: Boolean
) : ResultCallback<R> {

    override fun onResult(activeDownload: R) {
        // The result is treated as the list of currently active downloads.
        handleDownloadList(activeDownload as List<DownloadItem>)
    }

    fun handleDownloadList(downloadList: List<DownloadItem>) {
        if (downloadList.isEmpty()) {
            val intent = Intent(context, PlayerActivity::class.java)
            // If the activity's model is not a VodModel, playerModel stays null and the player
            // still starts, but with a null PLAYER_MODEL extra.
            val model = activity.baseModelOf as? VodModel
            val playerModel = model?.let {
                PlayerModel(
                    it.name,
                    PurpleSDK.getMovieUrl(it.stream_id, it.container_extension),
                    "Player",
                    activity.streamTypeOf.name,
                    it.category_id
                )
            }
            intent.apply {
                putExtra("STREAM_TYPE", activity.streamTypeOf)
                putExtra("PLAYER_MODEL", playerModel)
                // Carries the flag given at construction so the player knows whether to resume.
                putExtra("CONTINUE_WATCH", continueWatch)
            }
            // Starts from the supplied context rather than from the activity field.
            context.startActivity(intent)
        } else {
            val message = context.resources.getString(R.string.download_started_1_connection_msg)
            context.showToastText(message)
        }
    }
}
