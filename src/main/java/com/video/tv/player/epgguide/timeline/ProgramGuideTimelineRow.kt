/*
 * Draws the guide's row of time labels. setDay fills it with the day's half hours. scrollToOffset
 * turns a pixel offset from the day's start into a label index, then shifts that label left by the
 * remainder.
 */
package com.video.tv.player.epgguide.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import io.nn.neun.DateUtils

/** The guide's time row: the shown day in half hours, kept at the grid's stretch of the day. */
class ProgramGuideTimelineRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgramGuideTimelineGridView(context, attrs) {

    /**
     * Each label is half of the per-hour width that the grid's slots also use, so labels and slots
     * line up. At 300 px per hour, a label is 150 px wide.
     */
    private val halfHourPx = resources.getDimensionPixelSize(R.dimen.programguide_table_width_per_hour) / 2
    private var dayStart = 0L

    init {
        adapter = object : RecyclerView.Adapter<ViewHolder>() {
            // There are no labels until setDay gives a day, then 48, two per hour.
            override fun getItemCount() = if (dayStart > 0) 48 else 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.programguide_item_time, parent, false)
            ) {}

            // Label n names the time n half hours after dayStart, so label 3 is 90 minutes in.
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).text = DateUtils.formatTime(dayStart + position * HALF_HOUR)
                holder.itemView.layoutParams.width = halfHourPx
            }
        }
    }

    fun setDay(dayStart: Long) {
        this.dayStart = dayStart
        // Every label is rebound, because each one's text depends on dayStart.
        @Suppress("NotifyDataSetChanged")
        adapter?.notifyDataSetChanged()
    }

    /** Shows the day from [offset] pixels after its start. */
    fun scrollToOffset(offset: Int) =
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(offset / halfHourPx, -(offset % halfHourPx))

    private companion object {
        const val HALF_HOUR = 30 * 60 * 1000L
    }
}
