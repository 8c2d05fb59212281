/*
 * Builds season and episode lists from downloaded items and hands them to the detail activity on
 * the main dispatcher, so the grouping itself can run off the UI thread.
 */
package com.video.tv.player.details

import com.dorvobex.purplesdk.sdkmodels.Seasons
import com.video.tv.player.models.EpisodeWithDownload
import io.nn.neun.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadSeasonGrouper(
    private val activity: MovieSeriesDetailActivity,
    private val downloadList: List<DownloadItem>
) {
    suspend fun group() {
        val episodesList = ArrayList<EpisodeWithDownload>()
        val seasonsList = ArrayList<Seasons>()
        // Group the downloads by their season number
        val map = LinkedHashMap<Int, MutableList<DownloadItem>>()
        for (download in downloadList) {
            // Items whose extras lack SEASON_NO fall under key -1 and so form their own group,
            // which would be labelled "Season -1".
            val seasonNo = download.extras.getInt("SEASON_NO", -1)
            map.getOrPut(seasonNo) { mutableListOf() }.add(download)
        }
        // Sorting by key orders the seasons ascending: for example, keys 3 and 1 yield Season 1
        // and then Season 3. Within a season, episodes keep their order from the download list
        // because each list was filled in that order.
        map.toSortedMap().forEach {
            val seasonNo = it.key.toString()
            val seasonName = String.format("Season %d", it.key)
            seasonsList.add(Seasons(seasonNo = seasonNo, seasonName = seasonName))
            it.value.forEach { download ->
                episodesList.add(EpisodeWithDownload(it.key.toString(), null, download))
            }
        }
        withContext(Dispatchers.Main) {
            activity.showSeasonsAndEpisodes(seasonsList, episodesList)
        }
    }
}
