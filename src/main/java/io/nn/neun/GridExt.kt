package io.nn.neun

import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays the grid out in [columns] columns (ViewExtKt.setVerticalGrid: plain layout managers in the phone layout). */
fun VerticalGridView.setVerticalGrid(columns: Int = 1) = ViewExtKt.setVerticalGrid(this, columns)

/** Lays a plain list out as one horizontal row. */
fun RecyclerView.setHorizontalLayout() = ViewExtKt.setHorizontalLayout(this)

/** Lays a plain list out as one vertical column. */
fun RecyclerView.setVerticalLayout() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

/**
 * Rebinds the item at [position] with [payload] after [delay] ms (ViewExtKt.notifyItemChangedDelayed);
 * the app's adapters read the payload (focus, select) in onBindViewHolder.
 */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.Adapter<*>?.notifyItemChangedDelayed(position: Int, payload: Int, delay: Long = 500) =
    ViewExtKt.notifyItemChangedDelayed(this as RecyclerView.Adapter<RecyclerView.ViewHolder>?, position, payload, delay)
