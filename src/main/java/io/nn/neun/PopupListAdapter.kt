package io.nn.neun

import com.video.tv.player.models.PopupItem

/** A drop-down list of texts: [PopupAdapter]'s rows without icons; a click hands the row's text to [onSelect]. */
fun PopupListAdapter(items: List<String>, onSelect: (String) -> Unit) =
    PopupAdapter(items.map { PopupItem(0, it) }) { onSelect(items[it]) }
