/*
 * Puts the series, episode and both poster details into an episode download request's extras, then
 * enqueues it with the app's download manager. The two poster path keys are the ones the poster
 * delete helpers read back. baseModel must be an Episodes, or the casts throw. The caller learns
 * the outcome only through onStatus.
 */
package com.video.tv.player.utils

import android.content.Context
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.Episodes
import io.nn.neun.DownloadRequest
import io.nn.neun.ErrorListener
import io.nn.neun.Extras
import io.nn.neun.SuccessListener
import io.nn.neun.nullToEmpty
import java.io.File

fun startEpisodeDownload(
    request: DownloadRequest,
    baseModel: BaseModel,
    posterUrl: String,
    posterFilePath: File,
    episodeFilePath: File,
    appData: AppData,
    context: Context,
    onStatus: (Boolean) -> Unit,
) {
    request.setExtras(
        Extras(
            mapOf(
                "STREAM_TITLE" to ((baseModel as Episodes).seriesName ?: ""),
                "EPISODE_TITLE" to
                    (baseModel as Episodes).episodeNameTitle.nullToEmpty().trim().ifEmpty {
                        (baseModel as Episodes).seriesName.nullToEmpty()
                    },
                "EPISODE_NO" to ((baseModel as Episodes).episode_num ?: ""),
                "SEASON_NO" to ((baseModel as Episodes).season ?: ""),
                "STREAM_POSTER" to posterUrl,
                "STREAM_POSTER_PATH" to posterFilePath.path,
                "EPISODE_POSTER" to ((baseModel as Episodes).movie_image ?: ""),
                "EPISODE_POSTER_PATH" to episodeFilePath.path,
                "DURATION" to (appData.mediaInfo?.duration ?: ""),
            )
        )
    )
    // If no download manager is returned, nothing is enqueued and onStatus is never called.
    appData.getDownloadManager(context)?.enqueue(
        request,
        SuccessListener { onStatus(true) },
        ErrorListener { onStatus(false) },
    )
}
