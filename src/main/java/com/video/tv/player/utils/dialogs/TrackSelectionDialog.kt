/*
 * Shows a dialog fragment where the user picks audio, subtitle and video tracks for a player. A
 * companion factory builds the fragment and calls initTrackData, which copies each usable
 * renderer's disabled flag and overrides into trackData. onCreateView later reads trackData to set
 * up the three TrackSelectionView lists and their labels. When a list reports a change, the
 * matching TrackData is updated in place and the click listener fires; in createForTrackSelector
 * that listener rebuilds the selector's parameters through isRendererDisabled and
 * getRendererOverrides. initTrackData must therefore run before the view is created, and trackData
 * lives only in memory.
 */
package com.video.tv.player.utils.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.SelectionOverride
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import com.video.tv.player.R
import com.video.tv.player.models.TrackData
import com.video.tv.player.utils.views.TrackSelectionView
import io.nn.neun.AppLogger
import io.nn.neun.ThemedDialog

/**
 * Dialog to select tracks.
 */
class TrackSelectionDialog : DialogFragment() {
    /**
     * Dialog created in onCreateDialog
     */
    private var alertDialog: ThemedDialog? = null

    /**
     * One list per track type, bound in onCreateView; reading them before that throws, since they
     * are lateinit.
     */
    lateinit var trackSelectionAudio: TrackSelectionView
    lateinit var trackSelectionSubtitle: TrackSelectionView
    lateinit var trackSelectionVideo: TrackSelectionView

    /**
     * Tracks info data
     */
    private val trackData = SparseArray<TrackData>()

    /**
     * List of renderer types
     */
    private val trackTypes = ArrayList<Int>()

    /**
     * Labels that show the current choice for each type and, when clicked, switch which list is
     * visible; bound in onCreateView.
     */
    lateinit var txtAudio: TextView
    lateinit var txtSubtitle: TextView
    lateinit var txtVideo: TextView
    private var rootView: View? = null

    /**
     * Set only by initTrackData. onClickListener is called after every change in a list, and
     * onDismissListener after the fragment's own dismissal.
     */
    private var onClickListener: DialogInterface.OnClickListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var trackType = C.TRACK_TYPE_DEFAULT

    init {
        // Keeps this fragment instance across configuration changes, so trackData and the
        // listeners, which are never written to a Bundle, survive activity recreation.
        retainInstance = true
    }

    /**
     * Returns whether the renderer is disabled.
     *
     * @return Whether the renderer is disabled.
     */
    fun isRendererDisabled(rendererIndex: Int): Boolean {
        // A renderer with no entry, because it was filtered out or initTrackData never ran, counts
        // as enabled.
        val data = trackData.get(rendererIndex)
        return data != null && data.isDisabled
    }

    /**
     * Returns the overrides for the renderer.
     *
     * @return The overrides for the renderer, or an empty list.
     */
    fun getRendererOverrides(rendererIndex: Int): List<SelectionOverride> {
        val data = trackData.get(rendererIndex)
        // Returns the list held by the entry, which a list's callback replaces on each change; an
        // absent renderer gives an empty list.
        return data?.overrides ?: emptyList()
    }

    private fun initTrackData(
        mappedTrackInfo: MappedTrackInfo,
        initialParameters: Parameters,
        allowAdaptiveSelections: Boolean,
        allowMultipleOverrides: Boolean,
        onClickListener: DialogInterface.OnClickListener,
        onDismissListener: DialogInterface.OnDismissListener
    ) {
        this.onClickListener = onClickListener
        this.onDismissListener = onDismissListener

        // Only renderers passing isRendererAvailable get an entry, so keys can skip numbers: with
        // video at 0, an audio renderer with no groups at 1 and text at 2, the keys are 0 and 2.
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (isRendererAvailable(mappedTrackInfo, i)) {
                val trackType = mappedTrackInfo.getRendererType(i)
                val trackGroups = mappedTrackInfo.getTrackGroups(i)
                // Takes the renderer's disabled flag and its override for these track groups from
                // the initial parameters, so each list opens on the player's current choice.
                val data = TrackData(
                    mappedTrackInfo,
                    i,
                    initialParameters.getRendererDisabled(i),
                    initialParameters.getSelectionOverride(i, trackGroups),
                    allowAdaptiveSelections,
                    allowMultipleOverrides,
                    trackType
                )
                trackData.put(i, data)
                trackTypes.add(trackType)
            }
        }
    }

    /**
     * The dialog is cancelable, so back or a touch outside dismisses it and reaches onDismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        alertDialog = ThemedDialog(
            requireActivity(),
            R.style.ThemeDialog2
        )
        alertDialog!!.setCancelable(true)
        return alertDialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.dialog_track_selection, container, false)

        txtAudio = rootView.findViewById(R.id.txtAudioSelected)
        txtSubtitle = rootView.findViewById(R.id.txtSubtitleSelected)
        txtVideo = rootView.findViewById(R.id.txtVideoSelected)

        trackSelectionAudio = rootView.findViewById(R.id.recyclerAudioTrack)
        trackSelectionSubtitle = rootView.findViewById(R.id.recyclerSubtitleTrack)
        trackSelectionVideo = rootView.findViewById(R.id.recyclerVideoTrack)

        // Each call configures its list from trackData and returns the label text, so this needs
        // initTrackData to have run first.
        txtAudio.text = this.buildTrackLabel(trackSelectionAudio, C.TRACK_TYPE_AUDIO)
        txtSubtitle.text = this.buildTrackLabel(trackSelectionSubtitle, C.TRACK_TYPE_TEXT)
        txtVideo.text = this.buildTrackLabel(trackSelectionVideo, C.TRACK_TYPE_VIDEO)

        // All lists start hidden; only the labels show until one is clicked.
        trackSelectionAudio.visibility = View.GONE
        trackSelectionSubtitle.visibility = View.GONE
        trackSelectionVideo.visibility = View.GONE

        txtAudio.setOnClickListener {
            showOnlyTrackSelection(
                trackSelectionAudio
            )
        }
        txtSubtitle.setOnClickListener {
            showOnlyTrackSelection(
                trackSelectionSubtitle
            )
        }
        txtVideo.setOnClickListener {
            showOnlyTrackSelection(
                trackSelectionVideo
            )
        }


        // requestFocus returns false when a view can't take focus, and && stops at the first
        // success, so focus lands on the first of audio, subtitle and video that accepts it.
        if (!txtAudio.requestFocus() && !txtSubtitle.requestFocus()) {
            txtVideo.requestFocus()
        }

        return rootView
    }

    /**
     * Scans every stored renderer for ones of trackType, initialises the given list with that
     * renderer's data and a change callback, and derives the label from the renderer's disabled
     * flag and overrides.
     */
    private fun buildTrackLabel(trackSelector: TrackSelectionView, trackType: Int): String {
        AppLogger.instance.debug("TAG", "setTrackData >> track size = ${trackData.size()}")

        AppLogger.instance.debug("TAG", "setTrackData >> track size = $trackData")
        var trackLanguage = "Auto"
        for (i in 0 until trackData.size()) {
            // trackData is keyed by renderer index, not by position, so this reads the entry at
            // position i.
            val rendererData: TrackData? = trackData.valueAt(i)
            AppLogger.instance.debug("TAG", "setTrackData >> track dta = $rendererData")
            if (rendererData != null && rendererData.mappedTrackInfo != null) {
                AppLogger.instance.debug("TAG", "setTrackData >> track mappedInfo= ${rendererData.mappedTrackInfo}")
                // The test does not use j, so it passes on the first pass or never. break leaves
                // only this inner loop and the outer loop goes on, so when two renderers share
                // trackType the later one's init and label replace the earlier one's.
                for (j in 0 until rendererData.mappedTrackInfo.rendererCount) {
                    if (rendererData.mappedTrackInfo.getRendererType(rendererData.rendererIndex) == trackType) {
                        trackSelector.setShowDisableOption(true)
                        trackSelector.setAllowMultipleOverrides(rendererData.allowMultipleOverrides)
                        trackSelector.setAllowAdaptiveSelections(rendererData.allowAdaptiveSelections)
                        // The callback writes the user's choice back into the same TrackData
                        // object, where isRendererDisabled and getRendererOverrides read it, then
                        // fires the click listener. The !! relies on initTrackData, which is the
                        // only writer of trackData and also sets the listener.
                        trackSelector.init(
                            rendererData.mappedTrackInfo,
                            rendererData.rendererIndex,
                            rendererData.isDisabled,
                            rendererData.overrides,
                            null
                        ) { isDisabled, overrides ->
                            rendererData.isDisabled = isDisabled
                            rendererData.overrides = overrides
                            onClickListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        }
                        // Example: a disabled renderer gives None; enabled with no overrides gives
                        // Auto; enabled with one override gives whatever the view reports as
                        // selected after init.
                        trackLanguage = when {
                            rendererData.isDisabled -> {
                                "None"
                            }
                            !rendererData.isDisabled && rendererData.overrides.isEmpty() -> {
                                "Auto"
                            }
                            else -> {
                                trackSelector.selected
                            }
                        }
                        break
                    }
                }
            }
        }
        // Auto is also returned when no stored renderer has trackType.
        return trackLanguage
    }

    /**
     * Hides all three lists before showing the chosen one, so at most one is visible; clicking the
     * same label again keeps it shown.
     */
    private fun showOnlyTrackSelection(trackSelector: TrackSelectionView) {
        trackSelectionAudio.visibility = View.GONE
        trackSelectionSubtitle.visibility = View.GONE
        trackSelectionVideo.visibility = View.GONE

        trackSelector.visibility = View.VISIBLE
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the fragment's own dismissal handling, and is skipped when
        // initTrackData has not set the listener.
        onDismissListener?.onDismiss(dialog)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable {
        alertDialog?.dismiss()
    }

    /**
     * Removing first means repeated calls restart the 5000 ms countdown instead of queuing several
     * dismissals. The runnable runs on the main looper and does nothing while alertDialog is null.
     */
    private fun scheduleDismiss() {
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, 5000)
    }


    companion object {


        /**
         * Stores the caller's options and listeners; turning the dialog's state into player
         * parameters is left to the caller's onClickListener.
         */
        fun createDialog(
            mappedTrackInfo: MappedTrackInfo,
            initialParameters: Parameters,
            allowAdaptiveSelections: Boolean,
            allowMultipleOverrides: Boolean,
            onClickListener: DialogInterface.OnClickListener,
            onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog {
            val trackSelectionDialog = TrackSelectionDialog()
            trackSelectionDialog.initTrackData(
                mappedTrackInfo,
                initialParameters,
                allowAdaptiveSelections,
                allowMultipleOverrides,
                onClickListener,
                onDismissListener
            )
            return trackSelectionDialog
        }

        /**
         * Creates a dialog for a given `DefaultTrackSelector`, whose parameters will be
         * automatically updated when tracks are selected.
         *
         * @param trackSelector         The `DefaultTrackSelector`.
         * @param onDismissListener     A `DialogInterface.OnDismissListener` to invoke when the dialog is dismissed.
         */
        fun createForTrackSelector(
            trackSelector: DefaultTrackSelector,
            onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog {
            // currentMappedTrackInfo is null until tracks have been mapped. In that case no data
            // or listeners are set, every label reads Auto and no list is configured.
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo

            val trackSelectionDialog = TrackSelectionDialog()
            val parameters = trackSelector.parameters
            if (mappedTrackInfo != null) {
                trackSelectionDialog.initTrackData(
                    mappedTrackInfo,
                    parameters,
                    true, false,
                    { di, i ->
                        val builder = parameters.buildUpon()
                        // Starts from the parameters read when the dialog was created and touches
                        // every renderer, including skipped ones, which read as enabled with no
                        // override. For example, a renderer with no track groups that was disabled
                        // before gets enabled again.
                        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                            builder
                                .clearSelectionOverrides(rendererIndex)
                                .setRendererDisabled(
                                    rendererIndex,
                                    trackSelectionDialog.isRendererDisabled(rendererIndex)
                                )
                            val overrides =
                                trackSelectionDialog.getRendererOverrides(rendererIndex)
                            val trackType = mappedTrackInfo.getRendererType(rendererIndex)
                            // Only the first override in the list is passed on; an empty list
                            // leaves the renderer with its overrides cleared, so the selector
                            // chooses on its own.
                            val override = if (overrides.isEmpty()) null else overrides[0]
                            if (override != null) { // Override
                                builder.setSelectionOverride(
                                    rendererIndex,
                                    mappedTrackInfo.getTrackGroups(rendererIndex),
                                    override
                                )
                            }
                        }
                        // Pushes the rebuilt parameters to the selector, then closes the dialog,
                        // which calls onDismissListener through onDismiss.
                        trackSelector.setParameters(builder)
                        trackSelectionDialog.dismiss()
                    },
                    onDismissListener
                )
            }
            return trackSelectionDialog
        }

        /**
         * Returns a localized string for the given track type.
         *
         * @param resources The resources to use.
         * @param trackType The track type.
         * @return The string.
         * @throws IllegalArgumentException If `trackType` is not recognized.
         */
        fun getTrackTitle(resources: Resources, trackType: Int): String {
            // Any type other than audio, video or text throws.
            return when (trackType) {
                C.TRACK_TYPE_AUDIO -> {
                    resources.getString(R.string.exo_track_selection_title_audio)
                }
                C.TRACK_TYPE_VIDEO -> {
                    resources.getString(R.string.exo_track_selection_title_video)
                }
                C.TRACK_TYPE_TEXT -> {
                    resources.getString(R.string.exo_track_selection_title_text)
                }
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Returns whether the given track type should be displayed.
         */
        private fun isTrackRendererType(trackType: Int): Boolean {
            return (trackType == C.TRACK_TYPE_AUDIO
                    || trackType == C.TRACK_TYPE_VIDEO
                    || trackType == C.TRACK_TYPE_TEXT)
        }

        /**
         * Shared by initTrackData and hasSupportedRenderers, so the dialog holds exactly the
         * renderers that make hasSupportedTracks true: each needs at least one track group and an
         * audio, video or text type.
         */
        fun isRendererAvailable(mappedTrackInfo: MappedTrackInfo, rendererIndex: Int): Boolean {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            return (trackGroups.length != 0
                    && isTrackRendererType(mappedTrackInfo.getRendererType(rendererIndex)))
        }


        // Static methods.
        fun hasSupportedTracks(trackSelector: DefaultTrackSelector): Boolean {
            // False when nothing is mapped yet or when no renderer passes isRendererAvailable.
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo
            return mappedTrackInfo != null && hasSupportedRenderers(mappedTrackInfo)
        }

        private fun hasSupportedRenderers(mappedTrackInfo: MappedTrackInfo): Boolean {
            // Stops at the first available renderer; zero renderers gives false.
            for (i in 0 until mappedTrackInfo.rendererCount) {
                if (isRendererAvailable(mappedTrackInfo, i)) {
                    return true
                }
            }
            return false
        }
    }
}
