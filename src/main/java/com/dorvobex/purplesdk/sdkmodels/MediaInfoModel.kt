package com.dorvobex.purplesdk.sdkmodels

/**
 * Details of one film (get_vod_info) or series (get_series_info) as the detail screens show them;
 * [seriesInfoModel] is set for a series only.
 */
data class MediaInfoModel(
    var name: String? = null,
    var title: String? = null,
    var plot: String? = null,
    var backdrop_path: String? = null,
    var youtube_trailer: String? = null,
    var tmdb_id: String? = null,
    var duration: String? = null,
    var seriesInfoModel: SeriesInfoModel? = null
)

/** The seasons of a series and all its episodes, in the provider's order. */
data class SeriesInfoModel(
    var seasonList: List<Seasons> = emptyList(),
    var episodesList: List<Episodes> = emptyList()
)

/** One season; [season_number] is the text episodes carry in [Episodes.season]. */
class Seasons(seasonNo: String? = null, seasonName: String? = null) {
    var season_number: String? = seasonNo
    var name: String? = seasonName
}

/** One episode of a series; [id] is the stream id of its URL (PurpleSDK.getSeriesEpisodeUrl). */
data class Episodes(
    var id: String? = null,
    var container_extension: String? = null,
    var season: String? = null,
    var episode_num: String? = null,
    var episodeNameTitle: String? = null,
    var seriesName: String? = null,
    var movie_image: String? = null
) : BaseModel()
