package com.video.tv.player.models

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.tonyodev.fetch2.Download

/**
 * One row of a series' episode list: the provider [episode] (null for a stored download shown
 * without catalogue data), its [download] if one exists, and the season it is listed under.
 */
class EpisodeWithDownload(val seasonNo: String?, val episode: Episodes?, var download: Download?) {
    constructor(episode: Episodes?, download: Download?) : this(episode?.season, episode, download)
}

/** [download] is this episode's file (the download of the episode's stream URL). */
fun Episodes.isDownloadedAs(download: Download): Boolean =
    download.url == PurpleSDK.getSeriesEpisodeUrl(id, container_extension)
