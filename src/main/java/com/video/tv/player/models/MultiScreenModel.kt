package com.video.tv.player.models

/** One multi-screen layout: its [id] (MULTI_SCREEN_LAYOUT_TYPE), how many tiles it has and its picture. */
data class MultiScreenModel(val id: Int, val screenCount: Int, val drawableId: Int)
