/*
 * Deletes the stream and episode poster files whose paths a download stored in its extras, then
 * logs both results.
 */
package com.video.tv.player.utils

import io.nn.neun.DownloadItem
import io.nn.neun.Logger
import java.io.File

fun deleteDownloadPoster(download: DownloadItem) {
    val a = File(download.extras.getString("STREAM_POSTER_PATH", "")).delete()
    val b = File(download.extras.getString("EPISODE_POSTER_PATH", "")).delete()
    Logger.instance.log("", "deleteDownload >>  poster file deleted id a=$a   b=$b")
}
