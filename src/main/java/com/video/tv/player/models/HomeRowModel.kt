package com.video.tv.player.models

import com.dorvobex.purplesdk.sdknums.PSStreamType

/** One titled row of the home screens: its stream type and its items (channels, films, series, downloads). */
data class HomeRowModel(val streamType: PSStreamType, val title: String, val data: List<Any>)
