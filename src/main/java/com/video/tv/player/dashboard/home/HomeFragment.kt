package com.video.tv.player.dashboard.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.search.SearchFragment
import io.nn.neun.DashboardNewType
import io.nn.neun.FragmentHomeBinding
import io.nn.neun.HomeAdapter
import io.nn.neun.HomeViewModel
import io.nn.neun.LeftMenuItem
import io.nn.neun.LeftMenuItemClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The simple theme's home (see DashboardActivity): the side menu of sections, each opened in
 * DashboardNewActivity as the hub opens it, and the home rows HomeViewModel.fetchData builds (live
 * channels, latest films, latest series, the settings' top picks), whose cards open as search's do.
 */
class HomeFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeBinding
    private val viewModel: HomeViewModel by viewModel()

    /** The focused item's place in its row (-1 before any). */
    private var selectedColumn = -1

    /** The account's connection limit from its user info, which a channel card checks as in search; null until read. */
    private var maxConnection: String? = null

    private val menus = listOf(
        DashboardNewType.DASH_NEW_SEARCH to (R.string.search to 0),
        DashboardNewType.DASH_NEW_LIVE_TV to (R.string.live_tv to R.drawable.ic_live_tv),
        DashboardNewType.DASH_NEW_MOVIE to (R.string.movies to R.drawable.ic_movies),
        DashboardNewType.DASH_NEW_SERIES to (R.string.series to R.drawable.ic_series),
        DashboardNewType.DASH_NEW_CATCHUP to (R.string.catchup to R.drawable.ic_catchup),
        DashboardNewType.DASH_NEW_FAVORITE to (R.string.favorite to R.drawable.ic_favourite),
        DashboardNewType.DASH_NEW_DOWNLOADS to (R.string.downloads to R.drawable.ic_download_dash),
        DashboardNewType.DASH_NEW_REPORTS to (R.string.reports to R.drawable.ic_report),
        DashboardNewType.DASH_NEW_TMDB_REQUEST to (R.string.tmdb_request to R.drawable.ic_dash_tmdb_request),
        DashboardNewType.DASH_NEW_SETTINGS to (R.string.settings to R.drawable.ic_setting),
        DashboardNewType.DASH_NEW_CHANGE_LOGS to (R.string.change_logs to R.drawable.ic_change_logs)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = menus.mapIndexed { index, (type, art) -> LeftMenuItem(index + 1, type, art.first, art.second) }
        binding.leftMenu.setMenus(appData, ArrayList(items))
        binding.leftMenu.menuItemClick = object : LeftMenuItemClickListener {
            override fun onMenuItemClick(menuView: View, itemView: View, item: LeftMenuItem, isLongClick: Boolean) =
                startActivity(Intent(requireContext(), DashboardNewActivity::class.java).putExtra("STREAM_TYPE", item.type))
        }

        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { maxConnection = it?.max_connection }
        val adapter = HomeAdapter(requireContext(), false, false, {}, { SearchFragment.OpenSelectedItemAction(this, it, maxConnection).invoke() }, { _, _ -> }, { selectedColumn = it })
        binding.vgvHome.adapter = adapter
        viewModel.liveRows.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.fetchData(requireContext())
    }

    /** D-pad from the host: left leaves the rows (true) only from a row's first item. */
    fun handleDpad(isLeft: Boolean = false): Boolean = isLeft && selectedColumn < 1 && binding.vgvHome.hasFocus()
}
