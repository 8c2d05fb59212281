package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/** Told the channel picked in a multi-screen tile's channel picker (CategoryWithChannelFragment). */
interface OnChannelSelectedListener {
    fun onChannelSelected(liveChannelModel: LiveChannelModel)
}

/** MultiScreenActivity's name for [OnChannelSelectedListener]. */
typealias LiveChannelSelectionListener = OnChannelSelectedListener

/** The channel picker's name for [notifyItemChangedDelayed]: rebinds the item at [positionStart] with payload [itemCount]. */
fun notifyItemRangeChangedDelayed(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>?, itemCount: Int, positionStart: Int) =
    adapter.notifyItemChangedDelayed(positionStart, itemCount)
