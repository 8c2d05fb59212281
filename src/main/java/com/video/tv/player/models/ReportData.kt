package com.video.tv.player.models

/**
 * One sent report as the panel lists it: what was reported, its type (the report option type of
 * the settings) and the panel's status and note on it.
 */
data class ReportData(
    val title: String?,
    val issue: String?,
    val comment: String?,
    val report_option_type: Int?,
    val status: String?,
    val note: String?
)
