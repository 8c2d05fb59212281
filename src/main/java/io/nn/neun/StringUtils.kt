package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

object StringUtils {
    /** The poster image URL of a film, series or episode; null for other models. */
    fun posterOf(model: BaseModel): String? = when (model) {
        is VodModel -> model.stream_icon
        is SeriesModel -> model.cover
        is Episodes -> model.movie_image
        else -> null
    }
}

fun String?.nullToEmpty(): String = this ?: ""
