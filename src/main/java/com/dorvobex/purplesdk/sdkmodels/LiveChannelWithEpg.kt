package com.dorvobex.purplesdk.sdkmodels

import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/**
 * A live channel with its guide slots (LiveTvDaoBuilder.searchCategoryChannelEPGAllChannels).
 */
data class LiveChannelWithEpg(
    val liveChannelModel: LiveChannelModel?,
    val epg_list: List<EPGModel>?
)
