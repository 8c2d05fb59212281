package com.video.tv.player.models

import io.nn.neun.DownloadItem

/** One series on the downloads screen: the summed size of its downloaded episodes, their count, and the first one. */
data class SeriesWithDownload(val formattedSize: String, val count: Int, val download: DownloadItem)
