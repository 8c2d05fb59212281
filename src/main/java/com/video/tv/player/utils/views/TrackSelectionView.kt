/*
 * Shows the tracks of one renderer as a vertical list of checkable rows, and keeps the checks, the
 * selected name and the listener in step with a disabled flag and a list of overrides. The setters
 * only store options. init then builds the rows (None when shown, Auto, then each group's tracks
 * in comparator order) and calls refresh. Every row click ends in select, which stores the new
 * state, rechecks the rows and calls the listener. refresh walks the children in the order init
 * added them.
 */
package com.video.tv.player.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.SelectionOverride
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import androidx.media3.ui.DefaultTrackNameProvider
import com.video.tv.player.R

/**
 * The tracks of one renderer as a list to pick from (TrackSelectionDialog): "None" (when the
 * disable option is shown) turns the renderer off, "Auto" leaves the choice to the track selector,
 * and each track row selects that track. With adaptive selections, tracks of one group add up to
 * one override; with multiple overrides, tracks of other groups add their own.
 */
class TrackSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Read by both init and refresh, so set it before init; changing it afterwards shifts by one
     * every row index refresh walks.
     */
    private var showDisableOption = false
    /**
     * When false, a track click drops the overrides of every other group, so only the clicked
     * group stays overridden.
     */
    private var allowMultipleOverrides = false
    /**
     * With this set, a click on a group whose adaptive support isn't ADAPTIVE_NOT_SUPPORTED adds
     * to or removes from that group's override instead of replacing it.
     */
    private var allowAdaptiveSelections = false
    private val nameProvider = DefaultTrackNameProvider(resources)

    private var mappedTrackInfo: MappedTrackInfo? = null
    private var rendererIndex = 0
    private var isDisabled = false
    private var overrides: List<SelectionOverride> = emptyList()
    private var listener: ((Boolean, List<SelectionOverride>) -> Unit)? = null

    /** The name of the selected track, "None" or "Auto". */
    var selected: String = ""
        private set

    init {
        orientation = VERTICAL
    }

    fun setShowDisableOption(show: Boolean) {
        showDisableOption = show
    }

    fun setAllowMultipleOverrides(allow: Boolean) {
        allowMultipleOverrides = allow
    }

    fun setAllowAdaptiveSelections(allow: Boolean) {
        allowAdaptiveSelections = allow
    }

    /** Lists the tracks of [rendererIndex]; [listener] gets every change of the selection. */
    fun init(
        mappedTrackInfo: MappedTrackInfo,
        rendererIndex: Int,
        isDisabled: Boolean,
        overrides: List<SelectionOverride>,
        trackFormatComparator: Comparator<Format>?,
        listener: (Boolean, List<SelectionOverride>) -> Unit
    ) {
        this.mappedTrackInfo = mappedTrackInfo
        this.rendererIndex = rendererIndex
        this.isDisabled = isDisabled
        this.overrides = overrides
        this.listener = listener
        val groups = mappedTrackInfo.getTrackGroups(rendererIndex)
        // Rows from an earlier init are dropped, so calling init again rebuilds the list instead
        // of appending to it.
        removeAllViews()
        if (showDisableOption) addRow(context.getString(R.string.exo_track_selection_none)) { select(true, emptyList()) }
        addRow(context.getString(R.string.exo_track_selection_auto)) { select(false, emptyList()) }
        for (groupIndex in 0 until groups.length) {
            val group = groups[groupIndex]
            // Without a comparator every compare gives 0, and the stable sort keeps the group's
            // own order.
            val tracks = (0 until group.length).sortedWith { a, b ->
                trackFormatComparator?.compare(group.getFormat(a), group.getFormat(b)) ?: 0
            }
            for (trackIndex in tracks) {
                // A track the renderer can't handle is still listed, but its row is disabled and
                // unfocusable, so it can't be picked.
                val playable = mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) ==
                    C.FORMAT_HANDLED
                // The tag keeps the track's index within its group, since after sorting a row's
                // position no longer gives it; refresh reads the tag back.
                addRow(nameProvider.getTrackName(group.getFormat(trackIndex)), playable) { onTrackClicked(groupIndex, trackIndex) }
                    .tag = trackIndex
            }
        }
        refresh()
    }

    private fun addRow(label: String, enabled: Boolean = true, onClick: () -> Unit): CheckedTextView {
        val row = CheckedTextView(context).apply {
            text = label
            isEnabled = enabled
            isFocusable = enabled
            setTextColor(context.getColor(R.color.white))
            setPadding(24, 16, 24, 16)
            setOnClickListener { onClick() }
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return row
    }

    /**
     * With adaptive selection and group 0 overridden with [1, 2], clicking 2 leaves [1] and
     * clicking 3 gives [1, 2, 3]. Clicking 1 when it is alone empties the list, which drops the
     * group's override. With no override yet, or without adaptive support, the click sets the
     * group to that one track.
     */
    private fun onTrackClicked(groupIndex: Int, trackIndex: Int) {
        val info = mappedTrackInfo ?: return
        val current = overrides.firstOrNull { it.groupIndex == groupIndex }
        val adaptive = allowAdaptiveSelections && info.getAdaptiveSupport(rendererIndex, groupIndex, false) !=
            RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
        val tracks = when {
            current == null || !adaptive -> intArrayOf(trackIndex)
            current.containsTrack(trackIndex) -> current.tracks.filter { it != trackIndex }.toIntArray()
            else -> current.tracks + trackIndex
        }
        // The clicked group's old override is always filtered out, so the group ends with at most
        // one override, placed last.
        val others = if (allowMultipleOverrides) overrides.filter { it.groupIndex != groupIndex } else emptyList()
        select(false, if (tracks.isEmpty()) others else others + SelectionOverride(groupIndex, *tracks))
    }

    /**
     * refresh runs before the listener, so a listener that reads selected already sees the new
     * name.
     */
    private fun select(disabled: Boolean, newOverrides: List<SelectionOverride>) {
        isDisabled = disabled
        overrides = newOverrides
        refresh()
        listener?.invoke(isDisabled, overrides)
    }

    /** Checks the rows that match the selection and names it in [selected]. */
    private fun refresh() {
        val info = mappedTrackInfo ?: return
        val groups = info.getTrackGroups(rendererIndex)
        var row = 0
        // Disabled checks only None; Auto is checked only when the renderer is neither disabled
        // nor overridden.
        if (showDisableOption) (getChildAt(row++) as CheckedTextView).isChecked = isDisabled
        (getChildAt(row++) as CheckedTextView).isChecked = !isDisabled && overrides.isEmpty()
        val names = mutableListOf<String>()
        for (groupIndex in 0 until groups.length) {
            val override = overrides.firstOrNull { it.groupIndex == groupIndex }
            for (i in 0 until groups[groupIndex].length) {
                val view = getChildAt(row++) as CheckedTextView
                view.isChecked = !isDisabled && override != null &&
                    override.containsTrack(view.tag as Int)
                if (view.isChecked) names += view.text.toString()
            }
        }
        // Disabled wins over any overrides. Otherwise the checked names are joined with ", " in
        // row order, so two checked rows A and B give "A, B".
        selected = when {
            isDisabled -> context.getString(R.string.exo_track_selection_none)
            names.isEmpty() -> context.getString(R.string.exo_track_selection_auto)
            else -> names.joinToString()
        }
    }
}
