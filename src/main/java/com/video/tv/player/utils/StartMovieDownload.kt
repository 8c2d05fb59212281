/*
 * Puts a movie's title, poster URL, local poster path and duration into a download request's
 * extras, then enqueues it and reports success or failure through onStatus. Only the stream poster
 * path is stored.
 */
package com.video.tv.player.utils

import android.content.Context
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import io.nn.neun.DownloadRequest
import io.nn.neun.ErrorListener
import io.nn.neun.Extras
import io.nn.neun.StringUtils
import io.nn.neun.SuccessListener
import java.io.File

fun startMovieDownload(
    request: DownloadRequest,
    baseModel: BaseModel,
    posterFilePath: File,
    appData: AppData,
    context: Context,
    onStatus: (Boolean) -> Unit,
) {
    request.setExtras(
        Extras(
            mapOf(
                "STREAM_TITLE" to ((baseModel as VodModel).name ?: ""),
                "STREAM_POSTER" to (StringUtils.posterOf(baseModel) ?: ""),
                "STREAM_POSTER_PATH" to posterFilePath.path,
                "DURATION" to (appData.mediaInfo?.duration ?: ""),
            )
        )
    )
    appData.getDownloadManager(context)?.enqueue(
        request,
        SuccessListener { onStatus(true) },
        ErrorListener { onStatus(false) },
    )
}
