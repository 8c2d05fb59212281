/*
 * Builds a real DefaultTrackSelector with two stereo AAC audio groups, English and French, and
 * runs one selection so the selector has current mapped track info. It then opens
 * TrackSelectionDialog for that selector and clicks the French row. The assertion reads the
 * override now stored in the selector's parameters for renderer 0 and checks that it names the
 * French group. The dialog must also have dismissed itself.
 */
package com.video.tv.player.utils.dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.video.tv.player.R
import com.video.tv.player.utils.views.TrackSelectionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Picking an audio language in the track dialog sets the player's track selector to it. */
@RunWith(RobolectricTestRunner::class)
class TrackSelectionDialogTest {

    /** An audio renderer that can play every format it is offered. */
    private val audioRenderer = object : RendererCapabilities {
        // As the only renderer passed to selectTracks, this audio renderer gets index 0, which is
        // the index later given to getSelectionOverride.
        override fun getName() = "audio"
        override fun getTrackType() = C.TRACK_TYPE_AUDIO
        // Reports every offered format as handled, so both language groups count as playable.
        override fun supportsFormat(format: Format) = RendererCapabilities.create(C.FORMAT_HANDLED)
        override fun supportsMixedMimeTypeAdaptation() = RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
    }

    /**
     * The groups differ only in language, so the clicked row alone decides which group index the
     * override holds.
     */
    private fun audio(language: String) = TrackGroup(
        Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage(language).setChannelCount(2).build()
    )

    @Test
    fun choosingATrackOverridesTheSelector() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog theme is set on the activity before the dialog is shown, so the dialog
        // inflates with it.
        activity.setTheme(R.style.ThemeDialog2)
        val selector = DefaultTrackSelector(activity)
        // DefaultTrackSelector must be initialised with an invalidation listener and a bandwidth
        // meter before selectTracks; the listener here does nothing.
        selector.init({}, DefaultBandwidthMeter.getSingletonInstance(activity))
        val groups = TrackGroupArray(audio("en"), audio("fr"))
        val result = selector.selectTracks(arrayOf(audioRenderer), groups, MediaSource.MediaPeriodId(Any()), Timeline.EMPTY)
        // Activating the result makes it the selector's current mapped track info, which a dialog
        // built from the selector can then read.
        selector.onSelectionActivated(result.info)

        val dialog = TrackSelectionDialog.createForTrackSelector(selector) {}
        dialog.show(activity.supportFragmentManager, "tracks")
        ShadowLooper.idleMainLooper()
        val rows = dialog.requireView().findViewById<TrackSelectionView>(R.id.recyclerAudioTrack)
        // None, Auto, English, French
        rows.getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()

        // The override's groupIndex 1 maps to groups[1], the French group; a missing override
        // gives null and fails the check.
        assertEquals(groups[1], selector.parameters.getSelectionOverride(0, groups)?.let { groups[it.groupIndex] })
        // A null lookup for the "tracks" tag means the dialog dismissed itself after the click.
        assertNull(activity.supportFragmentManager.findFragmentByTag("tracks"))
    }
}
