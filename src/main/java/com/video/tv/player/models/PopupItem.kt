package com.video.tv.player.models

/** One option of an options popup: its [icon] (drawable id) and its [title], which the screens match on. */
data class PopupItem(val icon: Int, val title: String)
