/*
 * Settings screen that starts a refresh of the catalogue and shows when the current login last
 * refreshed each part of it. Each row's click builds a FetchDataModel and passes it to
 * FetchDataActivity as JSON. onResume reloads the times from the database, so the labels show a
 * refresh that finished while this screen was hidden.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import io.nn.neun.DateUtils
import io.nn.neun.FragmentSettingRefreshBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Refresh data: everything, or live TV, the guide, films or series alone, each with the time it
 * was last fetched. A refresh runs in FetchDataActivity, which comes back here when it is done.
 */
class RefreshDataSettingFragment : BaseFragment() {

    private lateinit var binding: FragmentSettingRefreshBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null type stands for everything; the other rows pass one stream type each, with EPG
        // for the guide.
        binding.layoutRefreshAll.setOnClickListener { refresh(null) }
        binding.layoutRefreshLiveTv.setOnClickListener { refresh(PSStreamType.LIVE) }
        binding.layoutRefreshEpg.setOnClickListener { refresh(PSStreamType.EPG) }
        binding.layoutRefreshMovie.setOnClickListener { refresh(PSStreamType.VOD) }
        binding.layoutRefreshSeries.setOnClickListener { refresh(PSStreamType.SERIES) }
    }

    override fun onResume() {
        super.onResume()
        // The times are read again on every resume, not once, so they are current when
        // FetchDataActivity comes back here.
        showLastRefreshTimes()
    }

    private fun showLastRefreshTimes() {
        // Only these four types have a label; a stored row of any other type finds no entry and is
        // skipped by the safe call below.
        val labels = mapOf(
            PSStreamType.LIVE to binding.txtRefreshLiveTvTime,
            PSStreamType.EPG to binding.txtRefreshEpgTime,
            PSStreamType.VOD to binding.txtRefreshMovieTime,
            PSStreamType.SERIES to binding.txtRefreshSeriesTime
        )
        lifecycleScope.launch {
            // The query runs on an IO thread and is limited to the logged-in connection's uid, so
            // times from other saved logins are not shown.
            val times = withContext(Dispatchers.IO) { PurpleSDK.db.refreshDataDao().getAll(appData.loginInfo.uid) }
            // Back on the main thread; a type with no stored row keeps whatever text its label
            // already had.
            times.forEach { labels[it.streamType]?.text = DateUtils.formatUpdatedAt(it.updated_at) }
        }
    }

    /** Fetches [type] again, or everything when it is null, and returns to the settings. */
    private fun refresh(type: PSStreamType?) {
        // mediaType is the enum's name, e.g. "VOD" for films or "EPG" for the guide; isRefreshAll
        // is true only for the null "everything" case.
        val model = FetchDataModel(mediaType = type?.name, isRefreshAll = type == null, isFromSetting = true)
        // The model travels as a Gson JSON string under FETCH_DATA_MODEL, so the receiving screen
        // must parse it back into a FetchDataModel.
        startActivity(Intent(requireActivity(), FetchDataActivity::class.java).putExtra("FETCH_DATA_MODEL", Gson().toJson(model)))
    }

    companion object {
        fun newInstance(): RefreshDataSettingFragment = RefreshDataSettingFragment()
    }
}
