/*
 * Plays one live TV stream as a muted tile in a multi-screen layout, or shows an add button when
 * it was created without a stream id. newInstance stores the arguments, and onCreateView passes
 * them to configureStreamArgs. That starts startPlayback, which resolves the URL through PurpleSDK
 * and creates a MediaPlayer bound to the layout's PlayerView on first use. A host can switch
 * streams, toggle mute and cycle the resize mode. playerListener retries failed playback before
 * showing an error text. The player is released in onDestroy, and resuming after a pause restarts
 * the current stream.
 */
package com.video.tv.player.dashboard.home.multiscreen

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.FragmentMultiScreenBinding
import io.nn.neun.MediaPlayer
import androidx.media3.common.PlaybackException as PlayerException
import io.nn.neun.PrefKeys
import io.nn.neun.showToast

class MultiScreenFragment : BaseFragment() {

    private lateinit var binding: FragmentMultiScreenBinding
    /**
     * Stays blank for an empty slot; configureStreamArgs or switchStream sets it.
     */
    var streamId: String = ""
        private set
    /**
     * requireArguments throws if the fragment was built without arguments, so create it through
     * newInstance.
     */
    val playerId: String by lazy {
        requireArguments().getString("PLAYER_ID", "")
    }

    private var streamUrl: String? = null
    private var playerController : MediaPlayer? = null
    private var playerView : PlayerView? = null
    private var paused = false

    /**
     * Reset to 1 by every startPlayback, so each new or restarted stream gets a fresh set of
     * retries.
     */
    private var retryCount = 1
    /**
     * Holds the mode the next cycleResizeMode call applies (1 Fill, 2 Fit, 3 Zoom), not the mode
     * currently shown.
     */
    private var resizeMode = 1
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A single shared instance lets showInfo and releasePlayer cancel a pending hide before
     * anything else is scheduled.
     */
    private val hideInfoRunnable = Runnable {
        hideInfoText()
    }

    /**
     * A blank STREAM_ID leaves the player uncreated and shows the add button instead.
     */
    private fun configureStreamArgs() {
        streamId = requireArguments().getString("STREAM_ID", "")
        if (streamId.isNotBlank()){
            startPlayback()
            binding.btnAdd.isVisible = false
        } else
            binding.btnAdd.isVisible = true
    }

    /**
     * The references are cleared so that a later startPlayback builds a new controller.
     */
    private fun releasePlayer() {
        handler.removeCallbacks(hideInfoRunnable)
        playerController?.release()
        playerController = null
        playerView = null
    }

    /**
     * playerView must already be set (startPlayback does this first), or the !! throws; each new
     * player starts muted.
     */
    private fun createPlayer(){
        binding.textErrorMS.isVisible = false
        playerController = MediaPlayer()
            .also {
                it.callback = playerListener
            }
        playerView?.setPlayer(playerController?.attachPlayer(requireActivity(),playerView!!))
        playerController?.mute()
    }

    private fun startPlayback() {
        playerView = binding.exoPlayer
        binding.textErrorMS.isVisible = false
        retryCount = 1

        // The stream format comes from settings and defaults to "ts"; a null URL leaves the view
        // and player untouched.
        streamUrl = PurpleSDK.getLiveTvUrl(
            streamId,
            AppDeviceHolder.getString(
                PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV,
                "ts"
            )
        )
        if (streamUrl != null) {
            // The header map is built here but not handed to the player
            val headers = HashMap<String , String>()
            val userAgentString = AppDeviceHolder.getString(PrefKeys.KEY_ACTIVATE_DEVICE_CODE).orEmpty()
            headers["User-Agent"] = userAgentString
            playerView?.isVisible = true

            // An existing controller is reused, so switching streams only replays a new URL.
            if (playerController == null) {
                createPlayer()
            }

            playerController?.playUrl(streamUrl!!, false, false)

            // Set default video resize fit
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            playerController?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        }
    }

    private fun hideInfoText() {
        binding.txtRatioPlayer.text = ""
        binding.txtRatioPlayer.visibility = View.INVISIBLE
    }

    /**
     * Each call restarts the 3000 ms timer, so the text stays up for 3 s after the last call.
     */
    private fun showInfo(infoText: String) {
        binding.txtRatioPlayer.isVisible = true
        binding.txtRatioPlayer.text = infoText
        handler.removeCallbacks(hideInfoRunnable)
        handler.postDelayed(hideInfoRunnable, 3000)
    }

    fun isNotMuted(): Boolean {
        // With no controller the comparison is null != 0f, which is true.
        return playerController?.getVolume() != 0f
    }

    fun switchStream(streamId: String) {
        binding.btnAdd.isVisible = false
        this.streamId = streamId
        startPlayback()
    }

    fun mutePlayer() {
        playerController?.mute()
    }

    fun unmutePlayer() {
        playerController?.unmute()
    }

    /**
     * startPlayback shows Fit but never resets resizeMode, so the first call after playback
     * starts, with resizeMode at 1, switches to Fill. The scaling mode is the same in every
     * branch.
     */
    fun cycleResizeMode() {
        when (resizeMode) {
            1 -> {
                showInfo("Fill")
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                playerController?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

                resizeMode = 2
            }

            2 -> {
                showInfo("Fit")
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                playerController?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

                resizeMode = 3
            }

            3 -> {
                showInfo("Zoom")
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                playerController?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

                resizeMode = 1
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMultiScreenBinding.inflate(
            inflater,
            container,
            false
        )
        configureStreamArgs()
        return binding.root
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        playerController?.pause()
    }

    /**
     * The paused flag skips the first resume after creation, where playback has already started.
     * After a real pause the current URL is replayed on the same controller.
     */
    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            playerController?.resume()
            startPlayback()
        }
    }

    override fun onStop() {
        super.onStop()
        playerController?.pause()
    }

    private val playerListener = object : MediaPlayer.Callback {
        override fun onVideoStart() {}

        override fun onError(exception: PlayerException) {
            exception.printStackTrace()

            // Example: on the first error the toast shows (1), retryCount becomes 2 and the player
            // prepares again. After five retries the count is 6, so the next error shows
            // textErrorMS.
            if (retryCount <= 5) {
                requireActivity().showToast(
                    "Please wait we are trying ($retryCount) to play channel"
                )
                retryCount++
                binding.textErrorMS.isVisible = false
                playerController?.prepare()
            } else {
                binding.textErrorMS.isVisible = true
            }
        }
    }

    companion object {
        private val TAG = this::class.java.simpleName
        fun getTag(): String? {
            return TAG
        }
        /**
         * The keys match those read by configureStreamArgs and playerId.
         */
        fun newInstance(streamId: String, playerId: String) = MultiScreenFragment().apply {
            arguments = bundleOf(
                "STREAM_ID" to streamId,
                "PLAYER_ID" to playerId
            )
        }
    }
}
