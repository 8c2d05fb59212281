package io.nn.neun

import android.os.Handler
import android.os.Looper
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays the grid out in [columns] columns. */
fun VerticalGridView.setVerticalGrid(columns: Int = 1) = setNumColumns(columns)

/** Lays a plain list out as one horizontal row. */
fun RecyclerView.setHorizontalLayout() {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

/** Lays a plain list out as one vertical column. */
fun RecyclerView.setVerticalLayout() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

/**
 * Redraws [count] items from [start] once the current layout pass is over (posted to the main
 * thread), so the first items get their focus and selection state.
 */
fun RecyclerView.Adapter<*>?.notifyItemChangedDelayed(start: Int, count: Int) {
    val adapter = this ?: return
    Handler(Looper.getMainLooper()).post { adapter.notifyItemRangeChanged(start, count) }
}
