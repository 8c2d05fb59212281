package io.nn.neun

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/** Whether the channel, film or series is under parental control (its PIN is asked before it opens). */
fun Any?.isLocked(): Boolean = when (this) {
    is LiveChannelModel -> parental_control
    is VodModel -> parental_control
    is SeriesModel -> parental_control
    else -> false
}

/**
 * The items of one home row (channels, films, series or downloads): each card reports focus to
 * [onFocus], a click to [onClick] and, when given, a long press with its view to [onLongClick].
 * Payload 10 rebinds a card in place, payload 20 and 30 move the focus to it.
 */
abstract class HomeItemAdapter<T : Any, H : RecyclerView.ViewHolder>(
    private val onFocus: (Any) -> Unit,
    private val onClick: (Any) -> Unit,
    private val onLongClick: ((View, Any) -> Unit)? = null,
) : ListAdapter<T, H>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}) {
    /** The card of [holder] that takes focus and clicks. */
    abstract fun card(holder: H): View

    abstract fun bind(holder: H, item: T)

    override fun onBindViewHolder(holder: H, position: Int) {
        val item = getItem(position)
        bind(holder, item)
        card(holder).apply {
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus(getItem(holder.bindingAdapterPosition)) }
            setOnClickListener { onClick(getItem(holder.bindingAdapterPosition)) }
            onLongClick?.let { long -> setOnLongClickListener { long(it, getItem(holder.bindingAdapterPosition)); true } }
        }
    }

    override fun onBindViewHolder(holder: H, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) return super.onBindViewHolder(holder, position, payloads)
        payloads.forEach {
            when (it) {
                10 -> bind(holder, getItem(position))
                20, 30 -> card(holder).requestFocus()
            }
        }
    }
}

/** Rebinds the item at [position] with [payload] (the adapters use it to refresh or focus one card). */
fun RecyclerView.Adapter<*>?.scrollToPosition(position: Int, payload: Int) = ViewExtKt.notifyItemChanged(this, position, payload)

/** One row of items: a plain horizontal list when [linear], else the leanback grid in one row. */
fun HorizontalGridView.setLayoutOrientation(linear: Boolean) = ViewExtKt.setHorizontalGrid(this, linear, 1)

/** Puts the grid's window alignment back to its start after new rows (ViewExtKt.resetWindowAlignment). */
fun VerticalGridView.resetWindowAlignment() = ViewExtKt.resetWindowAlignment(this)
