package io.nn.neun

import com.tonyodev.fetch2core.Func

/** A list of downloads from the download manager (Fetch.getDownloadsWithStatus), handed on as [onResult]. */
interface DownloadCallback : Func<List<DownloadItem>> {
    fun onResult(downloads: Any?)

    override fun call(result: List<DownloadItem>) = onResult(result)
}
