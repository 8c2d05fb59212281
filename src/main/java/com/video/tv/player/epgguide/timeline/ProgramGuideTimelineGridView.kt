/*
 * A horizontally scrolling RecyclerView for the program guide timeline: every constructor ends in
 * the three-argument one, which installs TimelineLayoutManager, makes the view itself
 * non-focusable and sets the item view cache to zero.
 */
package com.video.tv.player.epgguide.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class ProgramGuideTimelineGridView : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        this.layoutManager = TimelineLayoutManager(context)
        this.isFocusable = false
        setItemViewCacheSize(0)
    }

    /**
     * Being final, no subclass override can run when the constructor calls it.
     */
    final override fun setItemViewCacheSize(size: Int) {
        super.setItemViewCacheSize(size)
    }
}
