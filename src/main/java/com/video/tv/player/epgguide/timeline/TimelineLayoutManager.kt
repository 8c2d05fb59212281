/*
 * Lays timeline items out in one horizontal, non-reversed row, and returns true from
 * onRequestChildFocus so the RecyclerView treats each child focus request as handled and skips its
 * own scroll-to-child step.
 */
package com.video.tv.player.epgguide.timeline

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TimelineLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ): Boolean {

        // Discards the default focus handling of LinearLayoutManager.
        return true // consume request
    }
}
