package io.nn.neun

import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/** Item helpers of the channel, film and series lists. */

/** The number in this text (panel and provider counts come as text); 0 when there is none. */
fun String?.parseIntOrZero(): Int = toSafeInt()

/** Lays the list out as one column (a plain list) or as a grid of [columns] (ViewExtKt.setColumnLayout). */
fun RecyclerView.setColumnLayout(columns: Int = 1) = ViewExtKt.setColumnLayout(this, columns)

/** A programme time (milliseconds) as the lists show it. */
fun Long.formatTime(): String = DateUtil.formatTime(this)

/** Null or blank (StringEmptyCheck.isEmpty). */
fun String?.isNullOrEmptyValue(): Boolean = StringEmptyCheck.isEmpty(this)

/** Whether the user marked this channel, film or series as a favourite. */
fun isFavourite(model: BaseModel?): Boolean = model.isFavourite

/** The key a picked category loads by: its provider id, or the name of a pseudo-category ("All Channels", …). */
fun Any?.categoryKey(): String? = (this as? CategoryModel)?.let { it.categoryId ?: it.categoryName }

/** The name a picked category shows. */
fun Any?.categoryTitle(): String? = (this as? CategoryModel)?.categoryName

/**
 * Whether this category key is one of the lists gathered from all categories ("All Channels",
 * "Recently Added", "Recently Watched", "Favourites"): a locked channel shows its lock there and
 * asks for the PIN, since no locked category was opened on the way.
 */
fun String.isDownloadCategory(): Boolean = this in GATHERED_CATEGORIES

/** Whether this channel is under parental control (locking a category in the settings locks its channels). */
fun BaseModel.isDownloadable(): Boolean = (this as? LiveChannelModel)?.parental_control == true

private val GATHERED_CATEGORIES = setOf("All Channels", "Recently Added", "Recently Watched", "Favourites")

/** The eased scroll of the leanback grids (their smooth-scroll behaviour). */
typealias SmoothInterpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator
