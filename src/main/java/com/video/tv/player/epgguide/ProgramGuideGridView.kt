package com.video.tv.player.epgguide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.epgguide.timeline.ProgramGuideTimelineGridView
import io.nn.neun.ProgramGuideChannel
import io.nn.neun.ProgramGuideSchedule

/**
 * The guide's rows: per channel its name, then its slots side by side along the day's timeline,
 * each as wide as it lasts (programguide_table_width_per_hour). All rows show the same stretch of
 * the day ([offset], in pixels from the day's start); focusing a slot outside it moves every row.
 */
class ProgramGuideGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    var onScroll: (Int) -> Unit = {}
    var onFocus: (ProgramGuideChannel, ProgramGuideSchedule<*>) -> Unit = { _, _ -> }
    var onUnfocus: (ProgramGuideSchedule<*>) -> Unit = {}
    var onSelect: (ProgramGuideSchedule<*>) -> Unit = {}

    private val pxPerMinute = resources.getDimensionPixelSize(R.dimen.programguide_table_width_per_hour) / 60f
    private val channelWidth = resources.getDimensionPixelSize(R.dimen.programguide_channel_column_width)
    private var rows: List<Pair<ProgramGuideChannel, List<ProgramGuideSchedule<*>>>> = emptyList()
    private var dayStart = 0L
    private var offset = 0

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
    }

    /** Once the grid has its width, the shown stretch and the now-line are placed again. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post { scrollTimeline(offset) }
    }

    /** Pixels from the day's start to [millis]. */
    private fun px(millis: Long) = ((millis - dayStart) / 60_000f * pxPerMinute).toInt()

    private val timelineWidth get() = (width - channelWidth).coerceAtLeast(1)

    fun setRows(rows: List<Pair<ProgramGuideChannel, List<ProgramGuideSchedule<*>>>>, dayStart: Long) {
        this.rows = rows
        this.dayStart = dayStart
        val now = System.currentTimeMillis()
        // Today opens half an hour before now, other days at their start.
        scrollTimeline(if (now - dayStart in 0 until DAY) px(now - HALF_HOUR).coerceAtLeast(0) else 0)
        @Suppress("NotifyDataSetChanged")
        adapter?.notifyDataSetChanged()
    }

    /** Where [millis] is, in pixels from the left of the visible timeline; null when out of view. */
    fun timelineX(millis: Long): Int? = (px(millis) - offset).takeIf { dayStart > 0 && it in 0..timelineWidth }

    /** Focuses the slot at the shown stretch's start in the row of channel [index]. */
    fun focusChannel(index: Int) {
        if (index !in rows.indices) return
        scrollToPosition(index)
        post {
            val row = findViewHolderForAdapterPosition(index) as? RowHolder ?: return@post
            row.focusAt(dayStart + (offset / pxPerMinute * 60_000).toLong())
        }
    }

    /** Moves the timeline to the current time and focuses what is on now in the focused row. */
    fun focusNow() {
        val now = System.currentTimeMillis()
        scrollTimeline(px(now - HALF_HOUR).coerceAtLeast(0))
        val row = focusedChild?.let { getChildViewHolder(it) as? RowHolder } ?: return focusChannel(0)
        row.focusAt(now)
    }

    /** Moves every row but [dragged] (the one the user scrolls by touch) to [to]. */
    private fun scrollTimeline(to: Int, dragged: RowHolder? = null) {
        // The rows can show no further than the day's end at the timeline's right edge.
        offset = to.coerceAtMost((px(dayStart + DAY) - timelineWidth).coerceAtLeast(0))
        for (i in 0 until childCount) (getChildViewHolder(getChildAt(i)) as RowHolder).takeIf { it != dragged }?.applyOffset()
        onScroll(offset)
    }

    private inner class RowAdapter : Adapter<RowHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.programguide_item_row, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(rows[position])
    }

    private inner class RowHolder(view: View) : ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.programguide_channel_name)
        private val timeline = (view as ViewGroup).getChildAt(1) as ProgramGuideTimelineGridView
        private var slots: List<ProgramGuideSchedule<*>> = emptyList()

        init {
            timeline.addOnScrollListener(object : OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dx != 0 && recyclerView.scrollState != SCROLL_STATE_IDLE) scrollTimeline(offset + dx, this@RowHolder)
                }
            })
        }

        fun bind(row: Pair<ProgramGuideChannel, List<ProgramGuideSchedule<*>>>) {
            name.text = row.first.name
            slots = row.second
            timeline.adapter = SlotAdapter(row.first, slots)
            applyOffset()
        }

        /** Shows the stretch from [offset] (the slot there, moved left by the part before it). */
        fun applyOffset() {
            val index = slots.indexOfLast { px(it.startsAtMillis) <= offset }.coerceAtLeast(0)
            if (slots.isNotEmpty()) {
                (timeline.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(index, px(slots[index].startsAtMillis) - offset)
            }
        }

        fun focusAt(millis: Long) {
            val index = slots.indexOfFirst { millis < it.endsAtMillis }.takeIf { it >= 0 } ?: return
            timeline.post { timeline.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus() }
        }
    }

    private inner class SlotAdapter(
        private val channel: ProgramGuideChannel,
        private val slots: List<ProgramGuideSchedule<*>>
    ) : Adapter<ViewHolder>() {
        override fun getItemCount() = slots.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.programguide_item_program, parent, false)
        ) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val slot = slots[position]
            val view = holder.itemView as TextView
            view.text = slot.displayTitle
            view.layoutParams.width = (px(slot.endsAtMillis) - px(slot.startsAtMillis)).coerceAtLeast(1)
            view.isActivated = slot.program == null
            view.setOnClickListener { onSelect(slot) }
            view.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) return@setOnFocusChangeListener onUnfocus(slot)
                val start = px(slot.startsAtMillis)
                if (px(slot.endsAtMillis) <= offset || start >= offset + timelineWidth) scrollTimeline(start)
                onFocus(channel, slot)
            }
        }
    }

    private companion object {
        const val HALF_HOUR = 30 * 60 * 1000L
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
