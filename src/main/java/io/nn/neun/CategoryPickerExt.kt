package io.nn.neun

import android.os.Handler
import android.os.Looper
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel

/** Lays a picker list out as one column. */
fun VerticalGridView.setupVerticalGrid() = setNumColumns(1)

/**
 * Rebinds the item at [position] with [payload] (20 clicks it, 30 focuses it in the app's
 * adapters), posted so it reaches the item once the list's pending layout has bound it.
 */
fun RecyclerView.Adapter<*>?.clickItemAtPosition(position: Int, payload: Int) {
    val adapter = this ?: return
    Handler(Looper.getMainLooper()).post { adapter.notifyItemChanged(position, payload) }
}

fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

/** True for null, "" and "0" (categories without a provider id). */
fun isNullOrEmptyOrZero(value: String?): Boolean = value.isNullOrEmpty() || value == "0"

/** The provider id of the category. */
fun CategoryModel.toIdString(): String? = categoryId
