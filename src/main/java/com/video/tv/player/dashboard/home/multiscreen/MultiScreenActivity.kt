/*
 * Shows a grid of player containers so several live channels can play at once, using the count and
 * layout type passed in the intent extras. Each container is a focusable FrameLayout whose view id
 * is its 1-based index and which holds a MultiScreenFragment. Tapping a container with no stream
 * opens a channel picker, and the chosen channel goes back to that container through
 * pendingContainerId. Tapping or long-pressing a container that has a stream opens a popup with
 * full screen, change, stop, resize and close actions. Moving focus between containers mutes and
 * unmutes their players.
 */
package com.video.tv.player.dashboard.home.multiscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.video.tv.player.R
import com.video.tv.player.models.PopupItem
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.utils.DownloadHelper
import io.nn.neun.ActivityMultiScreenBinding
import io.nn.neun.AppLog
import io.nn.neun.BaseActivity
import com.tonyodev.fetch2.Status
import io.nn.neun.LiveChannelSelectionListener
import io.nn.neun.PopupAdapter
import org.koin.java.KoinJavaComponent
import io.nn.neun.parseIntOrZero
import io.nn.neun.showToast

class MultiScreenActivity : BaseActivity(), LiveChannelSelectionListener {

    private lateinit var binding: ActivityMultiScreenBinding
    /**
     * Incremented before each use, so container ids start at 1; a count of 2 gives ids 1 and 2,
     * which serve as both view ids and fragment container ids.
     */
    private var containerCount = 0
    /**
     * Set by a tap on a playing container, by focus gain on a container with a fragment, and by
     * openChannelList.
     */
    private var focusedContainerId = -1
    /**
     * The container waiting for a channel from the picker, or -1 when none is; openChannelList
     * writes it and onChannelSelected reads it.
     */
    private var pendingContainerId: Int = -1

    private var containerView: View? = null
    /**
     * Filled in asynchronously from stored user info; while it is still null, openFullScreenPlayer
     * launches the player without the download check.
     */
    private var maxConnection: String? = null

    /**
     * Ids of containers treated as playing a chosen stream; this decides whether a tap opens the
     * popup or the channel list.
     */
    private val addedContainerIds = arrayListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupObserver()

        val bundle = intent.extras
        bundle?.let {
            // Containers are only built when extras are present; a missing count defaults to 2 and
            // a missing layout type to 0.
            val containerSize = it.getInt("MULTI_SCREEN_COUNT", 2)
            binding.flowLayout.apply {
                currentLayoutType = it.getInt("MULTI_SCREEN_LAYOUT_TYPE")
                repeat(containerSize) {
                    addContainer()
                }
            }
        }

        // Runs in a callback, so maxConnection is only updated once a non-null user info record
        // arrives.
        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { xstreamUserInfoModel ->
            if (xstreamUserInfoModel != null) {
                maxConnection = xstreamUserInfoModel.max_connection
            }
        }
    }

    /**
     * While the channel list has focus, left and right go to CategoryWithChannelFragment.moveFocus
     * and its result is returned. If that fragment is not found, false is returned without calling
     * super. All other keys fall through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (binding.fragmentChannelListContainer.hasFocus()) {
                        val fragment =
                            supportFragmentManager.findFragmentById(binding.fragmentChannelListContainer.id) as? CategoryWithChannelFragment
                        return fragment?.moveFocus(false) ?: false
                    }

                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (binding.fragmentChannelListContainer.hasFocus()) {
                        val fragment =
                            supportFragmentManager.findFragmentById(binding.fragmentChannelListContainer.id) as? CategoryWithChannelFragment
                        return fragment?.moveFocus(true) ?: false
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The picker is hidden first, and the target container is then marked as playing. The stream
     * is switched inside the container's existing fragment rather than by replacing it, with an
     * empty string when stream_id is null. Focus then returns to the container, where its focus
     * listener unmutes the player.
     */
    override fun onChannelSelected(liveChannelModel: LiveChannelModel) {
        hideChannelList()
        if (!addedContainerIds.contains(pendingContainerId)) {
            addedContainerIds.add(pendingContainerId)
        }
        if (pendingContainerId != -1) {

            val fragment =
                supportFragmentManager.findFragmentById(pendingContainerId) as? MultiScreenFragment
            fragment?.switchStream(liveChannelModel.stream_id ?: "")

            findViewById<FrameLayout>(pendingContainerId).requestFocus()
        }
    }

    /**
     * Containers already playing a stream get the action popup; empty ones open the channel picker
     * for that id.
     */
    fun onContainerTap(view: View, containerId: Int) {
        if (addedContainerIds.contains(containerId)) {
            focusedContainerId = containerId
            AppLog.log(
                TAG,
                "check MULTI_SCREEN >> 222 >> videoAddedViewId=$addedContainerIds   containerId=$containerId"
            )
            showContainerPopup(view, containerId)
        } else {
            openChannelList(containerId)
        }
    }

    private fun addContainer() {
        containerCount++
        binding.flowLayout.addView(
            createContainerView(containerCount),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * The empty MultiScreenFragment is added here, before the frame is attached. commit() is
     * asynchronous, so the transaction runs after addContainer has placed the frame in flowLayout.
     */
    private fun createContainerView(containerId: Int): View {
        // Create FrameLayout dynamically
        val frameLayout = FrameLayout(this@MultiScreenActivity).apply {
            setBackgroundResource(R.drawable.selector_square)
            isFocusable = true
            isFocusableInTouchMode = true

            id = containerId

            // The listener returns true to consume the long press, so the click listener does not
            // also fire; empty containers show nothing.
            setOnLongClickListener { view ->
                AppLog.log(
                    TAG,
                    "check MULTI_SCREEN >> 111 >> videoAddedViewId=$addedContainerIds   containerId=$containerId"
                )
                if (addedContainerIds.contains(containerId)) {
                    showContainerPopup(view, containerId)
                }
                true
            }
            // Keeps the tapped frame in containerView before handling the tap.
            setOnClickListener { view ->
                containerView = this
                onContainerTap(view, containerId)
            }

            // Gaining focus unmutes this container's player and losing focus mutes it. Containers
            // without a MultiScreenFragment are ignored.
            setOnFocusChangeListener { _, hasFocus ->
                val fragment =
                    supportFragmentManager.findFragmentById(containerId) as? MultiScreenFragment
                if (fragment != null) {
                    if (hasFocus) {
                        focusedContainerId = containerId
                        fragment.unmutePlayer()
                    } else {
                        fragment.mutePlayer()
                    }
                }
            }
        }

        addScreenFragment(containerId, null)
        return frameLayout
    }

    /**
     * Nothing happens if the container has no MultiScreenFragment or its streamId is null. The
     * channel is looked up by streamId and stored in appData, and the intent itself carries only
     * the multi-screen flag. If max_connection parses to 1, playback starts only when no download
     * is queued or downloading; otherwise a toast is shown. Any other value, a null maxConnection,
     * or no download manager launches the player directly.
     */
    private fun openFullScreenPlayer(id: Int) {
        if (appData.isRefreshRequired()) {
            showRefreshDataAlert()
        } else {
            val fragment = supportFragmentManager.findFragmentById(id) as? MultiScreenFragment
            fragment?.let {
                if (fragment.streamId != null) {
                    PurpleSDK.db.liveTv().getLiveTvByStreamId(fragment.streamId ?: "") {
                        appData.setSelectedModel(it)
                        maxConnection?.let { connection ->
                            if (parseIntOrZero(connection) == 1) {
                                // Queued downloads count as well, since they would take the single
                                // connection once they start.
                                val inProgressOrQueueStates = listOf(
                                    Status.QUEUED,
                                    Status.DOWNLOADING
                                )
                                val downloadHelper: DownloadHelper by KoinJavaComponent.inject(DownloadHelper::class.java)
                                downloadHelper.getDownloadManager(this)
                                    ?.let { downloader ->
                                        // With a single allowed connection, playback only starts when no download is active
                                        downloader.getDownloadsWithStatus(inProgressOrQueueStates) { downloadList ->
                                            if (downloadList.isEmpty()) {
                                                launchPlayer()
                                            } else {
                                                showToast(resources.getString(R.string.download_started_1_connection_msg))
                                            }
                                        }
                                    }
                                    ?: launchPlayer()
                            } else {
                                launchPlayer()
                            }
                        } ?: launchPlayer()
                    }
                }
            }
        }
    }

     /**
      * Starts the full-screen player with IS_MULTI_SCREEN set to true and no channel in the
      * intent.
      */
     private fun launchPlayer() {
        val intent = Intent(this, LiveTVPlayerActivity::class.java)
        intent.putExtra("IS_MULTI_SCREEN", true)
        startActivity(intent)
    }

    /**
     * The picker container is made visible before the refresh check, so when a refresh is required
     * the alert is shown over an empty, visible container. The picker is added to the back stack.
     */
    private fun openChannelList(containerId: Int) {
        pendingContainerId = containerId
        focusedContainerId = containerId
        binding.fragmentChannelListContainer.visibility = View.VISIBLE
        if (appData.isRefreshRequired()) {
            showRefreshDataAlert()
        } else {
            addFragment(
                fragment = CategoryWithChannelFragment.newInstance(),
                containerId = R.id.fragmentChannelListContainer,
                addToBackStack = true
            )
        }
    }

    /**
     * Removes whatever fragment sits in the picker container and collapses it to GONE.
     */
    private fun hideChannelList() {
        binding.fragmentChannelListContainer.visibility = View.GONE
        removeFragment(binding.fragmentChannelListContainer.id)
    }

    /**
     * A single popup is kept, so opening another one first dismisses the one already shown.
     */
    private var popupWindow: PopupWindow? = null
    private fun showContainerPopup(view: View, id: Int) {
        popupWindow?.dismiss()

        val inflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.layout_popup, null)

        val recyclerView = popupView.findViewById<RecyclerView>(R.id.layoutPopupRecycler)
        recyclerView.layoutManager = LinearLayoutManager(this@MultiScreenActivity)

        // The true argument makes the popup focusable, so it can take D-pad and touch input away
        // from the grid.
        popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val itemList = listOf(
            PopupItem(R.drawable.ic_full_screen, resources.getString(R.string.full_Screen)),
            PopupItem(R.drawable.ic_change_media, resources.getString(R.string.change_media)),
            PopupItem(R.drawable.ic_stop_media, resources.getString(R.string.stop_media)),
            PopupItem(R.drawable.ic_ratio, resources.getString(R.string.change_ratio)),
            PopupItem(R.drawable.ic_close, resources.getString(R.string.close))
        )

        // Actions are matched on the localized title string, so the titles must stay distinct.
        // Stop replaces the container's fragment with a fresh empty one and drops its id, so the
        // next tap opens the picker. Close only dismisses the popup.
        val adapter = PopupAdapter(itemList) { position ->
            when (itemList[position].title) {
                resources.getString(R.string.full_Screen) -> {
                    openFullScreenPlayer(id)
                }

                resources.getString(R.string.change_media) -> {
                    openChannelList(containerId = id)
                }

                resources.getString(R.string.stop_media) -> {
                    addedContainerIds.remove(id)
                    addScreenFragment(id, null)
                }

                resources.getString(R.string.change_ratio) -> {
                    val fragment = supportFragmentManager.findFragmentById(id) as? MultiScreenFragment
                    fragment?.cycleResizeMode()
                }

                resources.getString(R.string.close) -> {
                }
            }
            popupWindow?.dismiss()
        }

        recyclerView.adapter = adapter
        // For a 300×240 container, offsetX is 100 and offsetY is -(240 / 1.2) = -200, which lifts
        // the popup up over the container.
        val offsetX = view.width / 3
        val offsetY = -(view.height / 1.2).toInt()
        popupWindow?.showAsDropDown(view, offsetX, offsetY)
    }

    private fun setupObserver() {

    }

    /**
     * Uses replace, so any earlier player fragment in the container is discarded. With a null
     * channel, streamId becomes an empty string, and playerId is the container id as text.
     */
    private fun addScreenFragment(containerId: Int, liveChannelModel: LiveChannelModel?): Fragment {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = MultiScreenFragment.newInstance(
            streamId = liveChannelModel?.stream_id ?: "",
            playerId = "$containerId"
        )
        transaction.replace(containerId, fragment, "")
        transaction.commit()
        return fragment
    }
}
