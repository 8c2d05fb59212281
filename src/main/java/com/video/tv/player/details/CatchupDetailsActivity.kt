/*
 * Shows a live TV channel in a PlayerView next to its current EPG entry and a catchup browser for
 * that channel. onCreate builds the views and starts live playback, registers observers, then asks
 * the view model for EPG and catchup data. The observers fill the description panel and a category
 * list, and choosing a category fills the programme grid. Choosing a programme releases the live
 * player and passes the show to CatchupDownloadCallback. The player is released on pause, finish
 * and destroy and rebuilt on resume, and appData.catchupMap is set from the loaded data and
 * cleared on release.
 */
package com.video.tv.player.details

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.media3.common.C
import androidx.media3.common.PlaybackException as PlaybackError
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.video.tv.player.R
import com.video.tv.player.player.CatchupDownloadCallback
import io.nn.neun.ActivityCatchupDetailsBinding
import io.nn.neun.PrefKeys
import io.nn.neun.AppPreferences
import io.nn.neun.BaseActivity
import io.nn.neun.CatchupCategoryAdapter
import io.nn.neun.CatchupDetailsViewModel
import io.nn.neun.CatchupProgramAdapter
import io.nn.neun.LiveTvDescriptionBinder as ChannelInfoBinder
import io.nn.neun.DateUtil
import io.nn.neun.DownloadStatus
import io.nn.neun.ResourceUtils as DimenUtil
import io.nn.neun.MediaPlayer as PlayerManager
import io.nn.neun.StringEmptyCheck as StringUtil
import io.nn.neun.notifyItemChangedDelayed
import io.nn.neun.parseIntOrZero
import io.nn.neun.setupVerticalGrid as setGridLayout

class CatchupDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityCatchupDetailsBinding

    private var playerManager: PlayerManager? = null
    private var playerView: PlayerView? = null

    /**
     * Set by onPause so that onResume restarts playback only after a real pause, not on the first
     * resume after onCreate, which has already started playback in setupViews.
     */
    private var wasPaused: Boolean = false
    /**
     * Filled asynchronously by the user-info query in setupViews and null until then;
     * parseIntOrZero turns null into 0, so playCatchup skips the download check.
     */
    private var maxConnection: String? = null
    private val viewModel: CatchupDetailsViewModel by viewModels()

    /**
     * Null when the selected model is not a LiveChannelModel; the stream and EPG ids are then
     * passed on as null.
     */
    private val liveChannel: LiveChannelModel? by lazy { appData.selectedModel as? LiveChannelModel }

    /**
     * Starts at 1 and is never reset, so the limit applies over the whole life of the activity,
     * not per stream.
     */
    private var retryCount: Int = 1

    /** The archived programme chosen last, which CatchupDownloadCallback plays. */
    var catchupModel: CatchupShowModel? = null
        private set

    private val playerListener = object : PlayerManager.Callback {
        override fun onError(exception: PlaybackError) {
            exception.printStackTrace()
            // Retry playback a limited number of times
            if (retryCount <= 5) {
                retryCount++
                playerManager?.prepare()
            }
        }
    }

    /**
     * playerView must be assigned before startPlayback, because initPlayer attaches the new player
     * to it.
     */
    private fun setupViews() {
        playerView = binding.playerView
        binding.includeLiveTvDesc.guideline.setGuidelinePercent(0.4f)
        binding.includeLiveTvDesc.txtProgramTitle.maxWidth = DimenUtil.getDimensionPx(this, R.dimen.max_width_header_title)
        ChannelInfoBinder.bind(binding.includeLiveTvDesc, liveChannel)
        startPlayback()
        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { it ->  it?.let {
            maxConnection = it.max_connection
        } }
    }

    /**
     * Releases before super.finish so playback stops at once; onDestroy calls releaseAll again,
     * which does nothing more because playerManager is already null.
     */
    override fun finish() {
        releaseAll()
        super.finish()
    }

    private fun releasePlayer() {
        stopPlayer()
        playerManager = null
        playerView = null
    }

    private fun releaseAll() {
        appData.catchupMap = null

        releasePlayer()
    }

    /**
     * Builds a new PlayerManager on every call, so each startPlayback, including the one on
     * resume, replaces the instance that stopPlayer released.
     */
    private fun initPlayer() {
        playerManager = PlayerManager().apply {
            callback = this@CatchupDetailsActivity.playerListener
        }
        playerView?.let { playerView ->
            playerView.player = playerManager?.attachPlayer(this, playerView)
        }
        playerManager?.prepare()
    }

    /**
     * Observers are registered before the loads are requested, and the loader shown here is hidden
     * only by the catchupMap observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCatchupDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showLoader()

        setupViews()

        setObserver()

        viewModel.loadEpg(liveChannel?.epg_channel_id)
        viewModel.loadCatchup(liveChannel?.stream_id)
    }

    override fun onDestroy() {
        releaseAll()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // DPAD right on the category list, or any key while the season row has focus, moves
            // focus to the catchup description row; the event still reaches super.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && binding.vgvCatchupCategory.hasFocus())
                || findViewById<ConstraintLayout>(R.id.clRowSeason)?.hasFocus() == true
            ) {
                val constraintLayout =
                    findViewById<ConstraintLayout>(R.id.clRowCatchupDesc)
                constraintLayout?.requestFocus()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // Releases the player rather than pausing it, so onResume has to build a new one.
        stopPlayer()
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            wasPaused = false
            startPlayback()
        }
    }

    override fun onStop() {
        super.onStop()
        playerManager?.pause()
    }

    private fun startPlayback() {
        // The URL comes from the channel's stream id and the stored live stream format, which
        // defaults to "ts"; when it is null, nothing plays and the view stays as it was.
        val url = PurpleSDK.getLiveTvUrl(
            liveChannel?.stream_id,
            AppPreferences.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "ts")
        )
        if (url != null) {
            val headers: HashMap<String, String?> =
                HashMap<String, String?>().apply {
                    put("User-Agent", AppPreferences.getString(PrefKeys.KEY_ACTIVATE_DEVICE_CODE))
                }
            playerView?.visibility = View.VISIBLE
            initPlayer()
            playerManager?.playUrl(url, true, false)
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            playerManager?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        }
    }

    private fun stopPlayer() {
        playerManager?.release()
    }

    private fun setObserver() {
        viewModel.epgPrograms.observe(this, Observer { list ->
            val currentTime = System.currentTimeMillis()
            // Picks the first programme whose window strictly contains now; for example, a
            // programme running from 10:00 to 11:00 matches at 10:30 but not at exactly 10:00.
            list!!.find { it.start_time < currentTime && it.end_time > currentTime }?.let { epgModelDescription ->
                binding.includeLiveTvDesc.ivLiveTag.visibility = View.VISIBLE
                binding.includeLiveTvDesc.txtProgramTitle.text =
                    if (!StringUtil.isEmpty(epgModelDescription.programme_title)) (epgModelDescription.programme_title
                        ?: "") else resources.getString(
                        R.string.no_programme_found
                    )
                binding.includeLiveTvDesc.txtProgramDesc.text =
                    if (!StringUtil.isEmpty(epgModelDescription.programme_desc)) (epgModelDescription.programme_desc
                        ?: "") else resources.getString(
                        R.string.no_data_found
                    )
                binding.includeLiveTvDesc.txtProgramTime.text =
                    "${DateUtil.formatTime(epgModelDescription.start_time)} - ${DateUtil.formatTime(epgModelDescription.end_time)}"
            } ?: run {
                // With no current programme, the live tag is still shown and the time text keeps
                // its previous value.
                binding.includeLiveTvDesc.ivLiveTag.visibility = View.VISIBLE
                binding.includeLiveTvDesc.txtProgramTitle.text = resources.getString(R.string.no_programme_found)
                binding.includeLiveTvDesc.txtProgramDesc.text = resources.getString(R.string.no_data_found)
            }
        })
        viewModel.catchupMap.observe(this, Observer { map ->
            if (map != null && map.keys.isNotEmpty()) {
                appData.catchupMap = map
                // Keys are sorted in natural order and the live label is put at index 0, so keys
                // {"b","a"} become ["live","a","b"]; the click lambdas look the label up in the
                // map, where it normally finds nothing.
                val list = ArrayList(map.keys.toList().sortedBy { it })
                list.add(0, resources.getString(R.string.live))
                val controller = AnimationUtils.loadLayoutAnimation(
                    this, R.anim.layout_animation_fall_up
                )
                binding.vgvCatchupCategory.layoutAnimation = controller
                binding.vgvCatchupCategory.adapter =
                    CatchupCategoryAdapter(
                        list,
                        { key -> map[key]?.let { showCatchupPrograms(it) } },
                        { key -> if (!map[key].isNullOrEmpty()) binding.vgvCatchupProgram.requestFocus() }
                    )
                if (map.keys.size > 0) {
                    // If live is the selected entry, item 0 is refreshed after a delay of 10;
                    // otherwise position 1, the first real category, is preselected.
                    if (appData.isLiveSelected()) {
                        binding.vgvCatchupCategory.adapter.notifyItemChangedDelayed(0, 10)
                    } else {
                        binding.vgvCatchupCategory.setSelectedPosition(1)
                    }
                }
            } else {
                // On a null or empty map, only the live entry is offered, and choosing it clears
                // the programme grid.
                binding.txtNoData.visibility = View.VISIBLE
                binding.vgvCatchupCategory.adapter = CatchupCategoryAdapter(
                    arrayListOf(resources.getString(R.string.live)),
                    { _ -> showCatchupPrograms(arrayListOf()) },
                    { _ -> binding.vgvCatchupProgram.requestFocus() }
                )
            }
            // Runs on both branches, so the loader shown in onCreate is hidden once catchup data
            // arrives, even when it is empty.
            hideLoader()
        })
    }

    /**
     * With one connection allowed, a queued or running download holds it: CatchupDownloadCallback
     * then only shows the message.
     */
    private fun playCatchup(show: CatchupShowModel) {
        // Stored before the callback is created, because CatchupDownloadCallback plays this model.
        catchupModel = show
        val callback = CatchupDownloadCallback(this, this)
        if (maxConnection.parseIntOrZero() == 1) {
            // If getDownloadManager returns null, neither the message nor playback follows from
            // this call.
            appData.getDownloadManager(this)?.getDownloadsWithStatus(listOf(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING), callback)
        } else {
            callback.handleDownloadList(emptyList())
        }
    }

    private fun showCatchupPrograms(catchupProgramList: List<CatchupShowModel>) {
        val controller = AnimationUtils.loadLayoutAnimation(
            this, R.anim.layout_animation_fall_up
        )
        binding.vgvCatchupProgram.layoutAnimation = controller
        // Posted to the view's queue so that the grid layout and adapter are set after pending UI
        // work; each programme click first releases the live player, then starts the catchup flow.
        binding.vgvCatchupProgram.post {
            val programAdapter = CatchupProgramAdapter(catchupProgramList) { show -> stopPlayer(); playCatchup(show) }
            binding.vgvCatchupProgram.setGridLayout()
            binding.vgvCatchupProgram.adapter = programAdapter
        }
    }
}
