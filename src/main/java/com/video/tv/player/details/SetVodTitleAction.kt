/*
 * Sets the header title to the movie name; the model must be a VodModel, or the cast throws
 * ClassCastException.
 */
package com.video.tv.player.details

import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

internal class SetVodTitleAction(private val activity: MovieSeriesDetailActivity, private val model: BaseModel) :
    Function0<Unit> {
    override fun invoke() {
        updateTitle()
    }

    fun updateTitle() {
        val binding = activity.getBinding()
        binding.header.tvTitle.setText((model as VodModel).name)
    }
}
