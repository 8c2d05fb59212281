/*
 * Decides from the download list it is handed whether to start a new PlayerActivity for one
 * episode or to show a message. When the list is empty, it builds the intent from the current
 * activity's stream type, continue-watch flag, episode position and a player model; otherwise it
 * only shows a toast.
 */
package com.video.tv.player.player

import android.content.Context
import android.content.Intent
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.tonyodev.fetch2core.Func
import com.video.tv.player.R
import io.nn.neun.DownloadItem
import io.nn.neun.PlayerModel
import io.nn.neun.showToast

/**
 * Receives the current download list: opens the player for the episode when nothing
 * is downloading, otherwise shows a message.
 */
class DownloadCheckCallback(
    private val context: Context,
    private val activity: PlayerActivity,
    private val episodes: Episodes
) : Func<List<DownloadItem>> {

    /**
     * @param downloadList The list of items currently being downloaded.
     */
    override fun call(downloadList: List<DownloadItem>) {
        if (downloadList.isEmpty()) {
            val intent = Intent(context, PlayerActivity::class.java).apply {
                // Stays null when the current model is not a SeriesModel, so PLAYER_MODEL is then
                // sent as null.
                var playerModel: PlayerModel? = null

                val model = activity.currentModel()
                if (model is SeriesModel) {
                    playerModel = PlayerModel(
                        model.name,
                        PurpleSDK.getSeriesEpisodeUrl(episodes.id, episodes.container_extension),
                        "Player",
                        activity.streamType.name,
                        activity.currentPlayerModel()?.categoryId
                    )
                }

                putExtra("STREAM_TYPE", activity.streamType)
                putExtra("CONTINUE_WATCH", activity.continueWatch())
                // Position of this episode in the full episode list; indexOf gives -1 if the
                // episode is absent, and a null anywhere along the chain makes the extra null.
                putExtra("EPISODE_NO", activity.appData.mediaInfo?.seriesInfoModel?.episodesList?.indexOf(episodes))
                putExtra("PLAYER_MODEL", playerModel)
            }
            context.startActivity(intent)
        } else {
            val message = context.resources.getString(R.string.download_started_1_connection_msg)
            context.showToast(message)
        }
    }
}
