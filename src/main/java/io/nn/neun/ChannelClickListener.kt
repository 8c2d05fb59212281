package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/** Told which channel the TV guide picked to play (EpgViewActivity, from EpgFragment). */
interface ChannelClickListener {
    fun onChannelClick(baseModel: LiveChannelModel)
}

/** The guide fragment's name for [ChannelClickListener]. */
typealias EpgChannelListener = ChannelClickListener
