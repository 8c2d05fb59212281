package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/** Parental locks of live categories and channels (the user's parental_control flags). */
object ChannelUtils {
    fun isLockedCategory(category: CategoryModel?): Boolean = category?.parental_control == true

    fun isLockedChannel(channel: LiveChannelModel): Boolean = channel.parental_control
}
