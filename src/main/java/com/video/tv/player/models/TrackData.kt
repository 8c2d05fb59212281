/*
 * Holds one renderer's track-selection state from a Media3 MappedTrackInfo: whether it is
 * disabled, its selection overrides, and flags allowing adaptive or multiple overrides.
 */
package com.video.tv.player.models

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

class TrackData(
    var mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    var rendererIndex: Int,
    initialIsDisabled: Boolean,
    initialOverride: DefaultTrackSelector.SelectionOverride?,
    var allowAdaptiveSelections: Boolean,
    var allowMultipleOverrides: Boolean,
    var trackType: Int
) {
    var isDisabled: Boolean
    var overrides: List<DefaultTrackSelector.SelectionOverride>


    init {
        this.isDisabled = initialIsDisabled
        // A null initial override gives an empty list; otherwise a one-element list.
        this.overrides = if (initialOverride == null) emptyList() else listOf(initialOverride)
    }
}
