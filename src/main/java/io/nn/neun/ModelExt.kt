package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/** The provider id of a film (stream_id) or series (series_id); null for anything else. */
val BaseModel?.idString: String?
    get() = when (this) {
        is VodModel -> stream_id
        is SeriesModel -> series_id
        else -> null
    }

/** The title shown for a film or series. */
val BaseModel?.titleText: String?
    get() = when (this) {
        is VodModel -> name
        is SeriesModel -> name
        else -> null
    }

/** The poster image of a film, series or episode. */
val BaseModel?.posterUrl: String? get() = this?.let { StringUtils.posterOf(it) }

/** The favourite flag of a film or series (and, to read, of a channel; false, and not settable, for other models). */
var BaseModel?.isFavourite: Boolean
    get() = (this as? VodModel)?.favourite ?: (this as? SeriesModel)?.favourite ?: (this as? LiveChannelModel)?.favourite ?: false
    set(value) {
        (this as? VodModel)?.favourite = value
        (this as? SeriesModel)?.favourite = value
    }

/** The text, or "" for null. */
fun String?.emptyCheck(): String = nullToEmpty()

fun String?.isEmptyValue(): Boolean = TextHelper.isEmptyValue(this)

@JvmName("parseIntOrZeroOf")
fun parseIntOrZero(value: String?): Int = FormatUtils.parseIntOrZero(value)
