package com.video.tv.player.models

/**
 * The reports one user has sent.
 */
data class ReportModel(
    val data: List<ReportData>?
)
