package io.nn.neun

import androidx.core.view.isVisible
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.video.tv.player.R

/**
 * Fills the live TV header with a channel: its logo, name and favourite mark; the programme lines
 * are emptied until the channel's guide arrives. A null channel empties the header.
 */
object LiveTvDescriptionBinder {
    fun bind(header: IncludeLivetvHeaderDescriptionBinding, channel: LiveChannelModel?) {
        header.txtChannelName.text = channel?.name.orEmpty()
        ViewExtKt.loadImage(header.imgChannel, channel?.stream_icon, R.drawable.placeholder_live_tv, R.drawable.placeholder_live_tv)
        header.btnFavorite.isVisible = isFavourite(channel)
        header.ivLiveTag.isVisible = false
        header.txtProgramTitle.text = ""
        header.txtProgramTime.text = ""
        header.txtProgramDesc.text = ""
    }
}
