/*
 * Describes one version's changelog; version_code defaults to -1 when not supplied.
 */
package com.video.tv.player.models

data class VersionChangelog(
    val description: String?,
    val title: String?,
    val version_code: Int = -1,
    val version_name: String?
)
