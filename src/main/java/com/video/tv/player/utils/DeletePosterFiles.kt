/*
 * Deletes both stored poster files for each download in the list and logs each pair of delete
 * results.
 */
package com.video.tv.player.utils

import io.nn.neun.DownloadItem
import io.nn.neun.Logger
import java.io.File

fun deletePosterFiles(items: List<DownloadItem>) {
    items.forEach { item ->
        val a = File(item.extras.getString("STREAM_POSTER_PATH", "")).delete()
        val b = File(item.extras.getString("EPISODE_POSTER_PATH", "")).delete()
        Logger.instance.log("", "deleteDownload >>  poster file deleted group a=$a   b=$b")
    }
}
