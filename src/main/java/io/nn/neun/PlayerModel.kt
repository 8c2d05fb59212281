package io.nn.neun

import java.io.Serializable

/**
 * What the player plays, passed as the PLAYER_MODEL extra of PlayerActivity: the title shown,
 * the stream URL (or a downloaded file's path), the player kind ("Player"), the PSStreamType name
 * and the item's category id, which goes into the history row.
 */
data class PlayerModel(
    val name: String?,
    val url: String?,
    val playerType: String?,
    val streamType: String?,
    val categoryId: String?
) : Serializable
