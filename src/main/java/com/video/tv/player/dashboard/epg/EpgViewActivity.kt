/*
 * Shows the TV guide once EPG data is current, otherwise offers an update button that restarts the
 * EPG fetch. Each onResume reloads the refresh-data list, which is observed through dataResponse;
 * that method either places EPGViewFragment in the guide container or reveals the update prompt.
 * Channel clicks from the guide pass an optional parental check and then reach navigateToLiveTv.
 * That method uses max_connection, read from stored xstream user info in onCreate, to decide
 * whether DownloadStatusCallback must first confirm that no download is queued or running.
 */
package com.video.tv.player.dashboard.epg

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSEventName
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.utils.AppData
import io.nn.neun.BaseActivity
import io.nn.neun.ChannelClickListener
import io.nn.neun.ChannelUtils
import io.nn.neun.ComponentInjector
import io.nn.neun.DateUtils
import io.nn.neun.ParentalControlDialog as DialogBuilder
import io.nn.neun.DownloadStatus
import io.nn.neun.EpgViewBinding
import io.nn.neun.EpgViewModel
import io.nn.neun.observeChanges
import io.nn.neun.parseIntOrZero
import org.koin.androidx.viewmodel.ext.android.viewModel

class EpgViewActivity : BaseActivity(), ChannelClickListener {

    private val viewModel: EpgViewModel by viewModel()

    /**
     * Set asynchronously in onCreate, so it can still be null when a channel is clicked; then
     * navigateToLiveTv starts the player directly.
     */
    private var maxConnection: String? = null

    override fun onChannelClick(baseModel: LiveChannelModel) {

        // The dialog is needed only when both the fragment's selected category and the channel are
        // locked; if the container does not hold an EPGViewFragment, null is passed as the
        // category.
        if (ChannelUtils.isLockedCategory((supportFragmentManager.findFragmentById(R.id.containerTvGuide) as? EPGViewFragment)?.selectedCategory)
            &&
            ChannelUtils.isLockedChannel(baseModel)
        ) {
            DialogBuilder.Builder().setOnVerified {
                navigateToLiveTv(baseModel)
            }.show(this)
            // Returning here keeps navigation waiting until the dialog reports verification.
            return
        }

        navigateToLiveTv(baseModel)
    }

    private lateinit var binding: EpgViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = EpgViewBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setupImmersiveMode()

        // The data and EPG due checks are independent, and each one shows the refresh alert.
        if (appData.isRefreshDataDue()) {
            showRefreshDataAlert()
        }

        if (appData.isRefreshEpgDue()) {
            showRefreshDataAlert()
        }

        // Only a non-null user info model updates maxConnection, and the callback may run after
        // onCreate returns.
        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { xstreamUserInfoModel ->
            xstreamUserInfoModel?.let {
                maxConnection = it.max_connection
            }
        }

        viewModel.getRefreshDataList().observeChanges(this, ::dataResponse)

        binding.btnUpdateEpg.setOnClickListener { onRefreshClick(it) }
    }

    /**
     * Only EPG entries are used; with several, the last one decides visibility, and every non-past
     * entry replaces the fragment.
     */
    private fun dataResponse(data: List<RefreshDataModel>) {
        for (value in data) {
            if (value.streamType == (PSStreamType.EPG)) {
                val isPastDate = DateUtils.isPastDate(value.updated_at)
                if (!isPastDate) {
                    binding.linearUpdateEpg.visibility = View.GONE
                    replaceFragment(EPGViewFragment(), R.id.containerTvGuide)
                } else {
                    binding.linearUpdateEpg.visibility = View.VISIBLE

                    // Posting the focus request lets it run after the visibility change has been
                    // applied.
                    binding.btnUpdateEpg.postDelayed({
                        binding.btnUpdateEpg.requestFocus()
                    }, 100)
                }
            }
        }
    }

    public override fun onResume() {
        // Reloading on every resume means returning from FetchDataActivity re-evaluates the EPG
        // date.
        viewModel.loadRefreshData()
        super.onResume()
    }


    fun onRefreshClick(view: View) {
        refreshData(PSStreamType.EPG)
    }

    private fun navigateToLiveTv(baseModel: BaseModel) {
        appData.setSelectedModel(baseModel)
        // For example, "1" parses to 1, so downloads are checked first; "2" or "abc" (parsed as 0)
        // starts the player in the else branch, whose Unit result returns early so the player is
        // not started twice.
        maxConnection?.let {
            val isSingleConnection = it.parseIntOrZero() == 1

            // With a single allowed connection, playback only starts when no download is queued or running
            val result = if (isSingleConnection) {
                val currentStatuses = listOf(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING)

                val downloadHelper: AppData by ComponentInjector.inject(AppData::class.java)
                downloadHelper
                    .getDownloadManager(this)
                    ?.getDownloadsWithStatus(currentStatuses, DownloadStatusCallback<Any?>(this))
            } else {
                startActivity(Intent(this, LiveTVPlayerActivity::class.java))
            }

            // Result is null only when no download manager is available or the query yields null;
            // execution then falls through to start the player.
            if (result != null) {
                return
            }
        }

        startActivity(Intent(this, LiveTVPlayerActivity::class.java))
    }



    /**
     * A null streamType means refresh all, logged as "ALL", and in that case mediaType becomes the
     * string "null" through toString.
     */
    private fun refreshData(streamType: PSStreamType?) {
        PurpleSDK.getCountly().recordEvent(
            PSEventName.REFRESH_DATA.name,
            streamType?.name ?: "ALL"
        )

        // Both loaded flags are cleared before FetchDataActivity starts fetching.
        appData.setLiveDataLoaded(false)
        appData.setEpgDataLoaded(false)

        val data = FetchDataModel()
        data.isFromSetting = true
        data.isRefreshAll = streamType == null
        data.mediaType = streamType.toString()

        startActivity(
            Intent(this, FetchDataActivity::class.java).apply {
                // FetchDataActivity receives the model as Gson JSON under this key.
                putExtra(
                    "FETCH_DATA_MODEL",
                    Gson().toJson(data)
                )
            })
    }

}
