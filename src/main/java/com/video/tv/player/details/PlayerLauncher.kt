/*
 * A result callback that receives the current download list. When the list is empty it opens the
 * player for one series episode; when downloads exist it only shows a toast about the
 * single-connection limit.
 */
package com.video.tv.player.details

import android.content.Context
import android.content.Intent
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.video.tv.player.player.PlayerActivity
import io.nn.neun.DownloadItem
import io.nn.neun.PlayerModel
import io.nn.neun.ResultCallback
import io.nn.neun.showToast

class PlayerLauncher<R> (
    private val context: Context,
    private val activity: MovieSeriesDetailActivity,
    private val episodes: Episodes,
    private val continueWatch: Boolean
) : ResultCallback<R> {

    override fun onResult(value: R) {
        // The result is treated as a list of DownloadItem, whatever R is declared as.
        launchPlayer(value as List<DownloadItem>)
    }

    private fun launchPlayer(downloadList: List<DownloadItem>) {
        if (downloadList.isEmpty()) {
            val playerIntent = Intent(context, PlayerActivity::class.java)
            // Stays null unless the activity's base model is a SeriesModel, so any other model
            // sends a null player model in the intent.
            var playerModel: PlayerModel? = null
            (activity.baseModelOf)?.let {
                if (it is SeriesModel) {
                    playerModel = PlayerModel(it.name,
                        PurpleSDK.getSeriesEpisodeUrl(episodes.id, episodes.container_extension),
                        "Player", activity.streamTypeOf.name, it.category_id)
                }
            }
            playerIntent.putExtra("STREAM_TYPE", activity.streamTypeOf)
            // The episode number is this episode's index in the cached series episode list. It is
            // -1 if the episode is not found, or null when no media info is cached.
            playerIntent.putExtra("EPISODE_NO", activity.appData.getMediaInfo()?.seriesInfoModel?.episodesList?.indexOf(episodes))
            playerIntent.putExtra("PLAYER_MODEL", playerModel)
            playerIntent.putExtra("CONTINUE_WATCH", continueWatch)
            context.startActivity(playerIntent)
        } else {
            context.showToast(context.resources.getString(com.video.tv.player.R.string.download_started_1_connection_msg))
        }
    }
}
