/*
 * Refreshes locally held stream data (live TV, EPG, movies, series) through PurpleSDK, marking
 * progress on four frames. When it is done it either returns to the caller or opens the dashboard.
 * The launching intent carries a JSON FetchDataModel that selects either one media type or a full
 * refresh. onCreate only starts loading app settings, and the observed settings result is what
 * starts fetching. In a full refresh, each fetch's response or error starts the next one in the
 * order live, EPG, VOD, series, and the series step ends the activity; a single-type fetch
 * publishes a refresh flag on EventBus and finishes.
 */
package com.video.tv.player.fetchdata

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.models.AppSettingModel
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.utils.EventBus
import io.nn.neun.ActivityFetchDataBinding
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.PrefKeys
import io.nn.neun.SettingsModel
import io.nn.neun.getColorStateListCompat
import io.nn.neun.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FetchDataActivity : BaseActivity() {

    // region Variables
    lateinit var binding: ActivityFetchDataBinding
    private val settingsModel: SettingsModel by inject()
    /**
     * Parsed once on first access, and the same instance is reused afterwards, so the changes made
     * to isRefreshAll and mediaType in onCreate are seen by onSettingsLoaded and by every fetch
     * callback.
     */
    private val fetchDataModel by lazy {
        Gson().fromJson<FetchDataModel>(
            intent?.getStringExtra("FETCH_DATA_MODEL"),
            FetchDataModel::class.java
        )
    }
    // endregion

    // region Activity Override Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFetchDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loadingIndicator.indeterminateTintList = getColorStateListCompat(this, R.color.primary)
        // The observer registered here starts the fetch chain; loadAppSettings at the end of
        // onCreate is what eventually feeds it.
        registerUpdateReceiver()
        lifecycleScope.launch(Dispatchers.IO) {
            com.bumptech.glide.Glide.get(this@FetchDataActivity).clearDiskCache()
        }
        // A missing or blank media type is turned into a full refresh that begins with the LIVE
        // step.
        if (fetchDataModel.mediaType.isNullOrBlank()) {
            fetchDataModel.isRefreshAll = true
            fetchDataModel.mediaType = PSStreamType.LIVE.toString()
        }

        // Only a full refresh records the last-refresh timestamp; single-type refreshes leave it
        // unchanged.
        if (fetchDataModel.isRefreshAll)
            AppDeviceHolder.put(PrefKeys.KEY_LAST_REFRESH_DATA_TIME, System.currentTimeMillis())

        // In a full refresh no single frame is isolated, so the layout keeps all frames as they
        // are; a single-type refresh shows only its matching frame.
        if (fetchDataModel.isRefreshAll ||
            (fetchDataModel.mediaType == PSStreamType.LIVE.name)
        ) {
            if(!fetchDataModel.isRefreshAll){
                showFrame(binding.frmLiveTV)
            }
        } else if (fetchDataModel.mediaType == PSStreamType.EPG.name) {
            showFrame(binding.frmEpg)
        } else if (fetchDataModel.mediaType == PSStreamType.VOD.name) {
            showFrame(binding.frmMovies)
        } else if (fetchDataModel.mediaType == PSStreamType.SERIES.name) {
            showFrame(binding.frmSeries)
        }
        // Without an SDK config, an empty URL is passed on to loadAppSettings.
        val appSettingsUrl = PurpleSDK.getConfig()?.app_settings_url ?: ""
        settingsModel.loadAppSettings(appSettingsUrl)
    }
    // endregion

    // region Functions
    private fun registerUpdateReceiver() {
        settingsModel.getAppSettingData().observe(this) {
            onSettingsLoaded(it)
        }
    }

    /**
     * Values that are not an AppSettingModel skip the saving step but still fall through to
     * fetching, so data is refreshed even when settings do not arrive as a model.
     */
    private fun onSettingsLoaded(it: Any?) {
        if (it is AppSettingModel) {
            it.data?.country?.let { it1 -> PurpleSDK.saveCountriesData(it1) }
            // The category-id flag is true only when the alias equals exactly "category_id"; a
            // null alias gives false.
            appData.setIsUseCategoryId(it.data?.country_category_alias == "category_id")
            AppDeviceHolder.put(PrefKeys.KEY_APP_SETTING, it)
        }
        // Same branch as in onCreate, but this time the fetch starts; a media type matching none
        // of the four names fetches nothing and leaves the activity open.
        if (fetchDataModel.isRefreshAll ||
            (fetchDataModel.mediaType == PSStreamType.LIVE.name)
        ) {
            if(!fetchDataModel.isRefreshAll){
                showFrame(binding.frmLiveTV)
            }
            fetchLiveTvData()
        } else if (fetchDataModel.mediaType == PSStreamType.EPG.name) {
            showFrame(binding.frmEpg)
            fetchEpgData()
        } else if (fetchDataModel.mediaType == PSStreamType.VOD.name) {
            showFrame(binding.frmMovies)
            fetchVodData()
        } else if (fetchDataModel.mediaType == PSStreamType.SERIES.name) {
            showFrame(binding.frmSeries)
            fetchSeriesData()
        }
    }

    /**
     * A refresh started from settings simply finishes back to the caller; otherwise the dashboard
     * is started before this activity finishes.
     */
    private fun openDashboardOrFinish() {
        if (fetchDataModel.isFromSetting) {
            finish()
        } else {
            val intent = Intent(
                this,
                DashboardActivity::class.java
            )
            startActivity(intent)
            finish()
        }
    }

    /**
     * selectEpgTab marks live TV as done and EPG as the current step.
     */
    private fun fetchEpgData() {
        runOnUiThread {
            selectEpgTab()
        }
        PurpleSDK.fetchEpg()
            .onResponse {
                appData.setEpgDataLoaded(true)
                if (fetchDataModel.isRefreshAll)
                    fetchVodData()
                else {
                    // Listeners elsewhere use this flag to reload EPG after a single-type refresh.
                    EventBus.publish(Bundle().apply { putBoolean("EVENT_BUS_EPG_REFRESHED", true) })
                    finish()
                }
            }
            .onError { error ->
                showToast(this@FetchDataActivity, "Failed to load data with status code $error")
                // In a full refresh an EPG failure only shows a toast and the chain still
                // continues with VOD.
                if (fetchDataModel.isRefreshAll)
                    fetchVodData()
                else
                    finish()
            }.execute()
    }

    /**
     * The first step of a full refresh; selectLiveTvTab only marks live TV as current, since no
     * earlier step exists.
     */
    private fun fetchLiveTvData() {
        runOnUiThread {
            selectLiveTvTab()
        }
        PurpleSDK.fetchLiveTv()
            .onResponse {
                appData.setLiveDataLoaded(true)
                if (fetchDataModel.isRefreshAll)
                    fetchEpgData()
                else {
                    val bundle = Bundle()
                    bundle.putBoolean("EVENT_BUS_LIVE_TV_REFRESHED", true)
                    EventBus.publish(bundle)
                    finish()
                }
            }
            .onError {
                // On failure no refresh event is published; a single-type refresh just closes.
                if (fetchDataModel.isRefreshAll)
                    fetchEpgData()
                else
                    finish()
            }.execute()
    }

    /**
     * Unlike live TV and EPG, no loaded flag is set in appData for VOD.
     */
    private fun fetchVodData() {
        runOnUiThread {
            selectMoviesTab()
        }
        PurpleSDK.fetchVod()
            .onResponse {
                if (fetchDataModel.isRefreshAll)
                    fetchSeriesData()
                else {
                    val bundle = Bundle()
                    bundle.putBoolean("EVENT_BUS_MOVIE_REFRESHED", true)
                    EventBus.publish(bundle)
                    finish()
                }
            }
            .onError {
                if (fetchDataModel.isRefreshAll)
                    fetchSeriesData()
                else
                    finish()
            }.execute()
    }

    /**
     * The last step: both the response and the error paths end in openDashboardOrFinish, so every
     * full refresh that reaches series leaves the activity here.
     */
    private fun fetchSeriesData() {
        runOnUiThread {
            selectSeriesTab()
        }
        PurpleSDK.fetchSeries()
            .onResponse {
                runOnUiThread {
                    showSeriesSelected()
                    val bundle = Bundle()
                    bundle.putBoolean("EVENT_BUS_SERIES_REFRESHED", true)
                    EventBus.publish(bundle)
                    openDashboardOrFinish()
                }
            }
            .onError {
                runOnUiThread {
                    showSeriesSelected()
                    openDashboardOrFinish()
                }
            }.execute()
    }
    // endregion


    // region Helper Function
    private fun showSeriesSelected() {
        // Marks series as done: the check icon is shown and the in-progress icon is hidden.
        binding.frmSeries.isSelected = false
        binding.ivSeriesCheck.visibility = View.VISIBLE
        binding.ivSeries.visibility = View.GONE
        binding.tvSeries.visibility = View.VISIBLE
    }

    /**
     * Hides all four frames first, so exactly one frame remains visible.
     */
    private fun showOnlyFrame(frame: FrameLayout) {
        binding.frmLiveTV.visibility = View.GONE
        binding.frmEpg.visibility = View.GONE
        binding.frmMovies.visibility = View.GONE
        binding.frmSeries.visibility = View.GONE
        frame.visibility = View.VISIBLE
    }

    private fun selectEpgTab() {
        binding.frmLiveTV.isSelected = false
        binding.ivLiveTVCheck.visibility = View.VISIBLE
        binding.ivLiveTV.visibility = View.GONE
        binding.tvLiveTV.visibility = View.VISIBLE
        binding.tvEpg.visibility = View.GONE
        binding.ivEpg.visibility = View.VISIBLE
        binding.frmEpg.isSelected = true
        binding.ivEpgCheck.visibility = View.GONE
    }

    private fun selectLiveTvTab() {
        binding.tvLiveTV.visibility = View.GONE
        binding.ivLiveTV.visibility = View.VISIBLE
        binding.frmLiveTV.isSelected = true
        binding.ivLiveTVCheck.visibility = View.GONE
    }

    private fun selectMoviesTab() {
        binding.frmEpg.isSelected = false
        binding.ivEpgCheck.visibility = View.VISIBLE
        binding.ivEpg.visibility = View.GONE
        binding.tvEpg.visibility = View.VISIBLE
        binding.tvMovies.visibility = View.GONE
        binding.ivMovies.visibility = View.VISIBLE
        binding.frmMovies.isSelected = true
        binding.ivMoviesCheck.visibility = View.GONE
    }

    /**
     * Each selectX helper marks the previous step as done (check shown, icon hidden, label shown)
     * and the current step as in progress (label hidden, icon shown, frame selected).
     */
    private fun selectSeriesTab() {
        binding.frmMovies.isSelected = false
        binding.ivMoviesCheck.visibility = View.VISIBLE
        binding.ivMovies.visibility = View.GONE
        binding.tvMovies.visibility = View.VISIBLE
        binding.tvSeries.visibility = View.GONE
        binding.ivSeries.visibility = View.VISIBLE
        binding.frmSeries.isSelected = true
        binding.ivSeriesCheck.visibility = View.GONE
    }

    /**
     * Posts the visibility change to the main thread so it can be called from onCreate or from SDK
     * callbacks alike.
     */
    private fun showFrame(view: FrameLayout) {
        runOnUiThread {
            showOnlyFrame(view)
        }
    }
    // endregion
}
