package com.video.tv.player.models

/**
 * The app-settings payload of AppSettingModel. version_code and version_force_update are read
 * without null checks, so Gson leaves them 0 and false when absent; the rest is nullable.
 */
data class Data(
    val version_check: Boolean?,
    val version_code: Int,
    val version_force_update: Boolean,
    val version_update_msg: String?,
    val version_download_url: String?,
    val version_download_url_apk: String?,
    val version_changelog: List<VersionChangelog>?,
    val platform_id: Int?,
    val home: HomeData?,
    val report_option: List<ReportOption>?,
    val tmdb_custom_msg: String?,
    val is_tmdb_request_disable: Boolean?,
    val live_tv_image_url: String?,
    val catchup_image_url: String?,
    val movies_image_url: String?,
    val shows_image_url: String?,
    val speed_test_api: String?,
    val country: List<String>?,
    val country_category_alias: String?,
    val epg_hourly_daily: String?,
    val livetv_hourly_daily: String?,
    val movie_hourly_daily: String?,
    val series_hourly_daily: String?
)

/**
 * Rows of the home screen: stream ids of the live, movie and series rows, then custom rows.
 */
data class HomeData(
    val live_channel_id: List<String>?,
    val movies_id: List<String>?,
    val shows_id: List<String>?,
    val top_picks: List<TopPick>?
)

/**
 * A custom home row: type selects live, movie or series; a null title shows as recently added.
 */
data class TopPick(
    val type: String?,
    val title: String?,
    val ids: List<String>?
)

/**
 * The issues a user can report for one stream type.
 */
data class ReportOption(
    val report_option_type: Int?,
    val issue: List<String>?
)
