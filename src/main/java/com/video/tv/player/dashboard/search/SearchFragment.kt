/*
 * Searches content as the user types on an on-screen keyboard and shows the results in a list or a
 * grid, depending on the app's list-view setting. Each text change reschedules one search runnable
 * on a main-thread handler, so a burst of typing leads to a single query. onViewCreated attaches
 * the results observer first, then the views and listeners, then asks for default content; each
 * emission builds a fresh adapter. A card click runs OpenSelectedItemAction. For a channel on an
 * account whose connection limit is 1, DownloadCheckCallback checks queued and active downloads
 * before the live player opens.
 */
package com.video.tv.player.dashboard.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.home.tmdb.TmdbActivity
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.utils.AppData
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadStatus
import io.nn.neun.FragmentSearchBinding
import io.nn.neun.HomeAdapter
import io.nn.neun.ResultCallback
import io.nn.neun.getDownloadsByStatus
import io.nn.neun.SearchViewModel
import io.nn.neun.parseIntOrZero
import io.nn.neun.setColumnLayout
import io.nn.neun.setupVerticalGrid as setGridLayout
import io.nn.neun.showToast

class SearchFragment : BaseFragment() {

    companion object {
        val DEFAULT_CONNECTIONS: Int = 0
        fun newInstance(): SearchFragment = SearchFragment()
    }

    /**
     * Scoped to this fragment, so the view model and its results survive view recreation but not
     * the fragment itself.
     */
    val searchViewModel: SearchViewModel by viewModels()
    private lateinit var binding: FragmentSearchBinding

    /**
     * Bound to the main looper so performSearch, which reads and updates the binding, always runs
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel whichever search is still pending.
     */
    private val searchRunnable = Runnable { performSearch() }

    /**
     * Starts at -1 until the adapter reports a column; handleLeftKey treats any value below 1 as
     * the leftmost column.
     */
    private var focusColumn = -1
    /**
     * Stays null until the user-info query answers, and a click before then skips the
     * one-connection check.
     */
    private var maxConnection: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeSearchResults()
        setupSearchViews()
        setupListeners()

        // load default content
        searchViewModel.loadDefault(requireActivity())
    }

    override fun onDestroyView() {
        handler.removeCallbacks(searchRunnable)
        super.onDestroyView()
    }

    private fun setupSearchViews() {
        // Attach keyboard view to the search input
        binding.keyboard.inputConnection =
            binding.searchEditText.onCreateInputConnection(EditorInfo())

        // Configure layout manager based on list/grid preference
        if (getAppData().asListView) {
            binding.rvmSearch.setColumnLayout(1)
        } else {
            binding.vgvSearch.visibility = View.VISIBLE
            binding.vgvSearch.setGridLayout()
        }

        // The answer arrives asynchronously; a null user info leaves maxConnection unchanged.
        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo {
            if (it != null) {
                maxConnection = it.max_connection
            }
        }

    }

    private fun setupListeners() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handler.removeCallbacks(searchRunnable)
                // Typing "a" into an empty field gives start 0 and count 1, so the search waits
                // 500 ms. Deleting the only character gives start 0 and count 0, so the search
                // runs at once and reloads the default content.
                handler.postDelayed(searchRunnable, if (start > 0 || count > 0) 500 else 0)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.tmdbButton.setOnClickListener {
            val context = requireActivity()
            val intent = Intent(context, TmdbActivity::class.java)
            intent.putExtra("STREAM_TYPE", PSStreamType.VOD)
            // Hands the current query to the external movie search, so the user need not type it
            // again.
            intent.putExtra("SEARCH_TEXT", binding.searchEditText.text.toString())
            context.startActivity(intent)
        }

    }

    private fun performSearch() {
        // Show the refresh alert instead of searching when a refresh is required
        if (getAppData().isRefreshRequired()) {
            showRefreshAlert()
            return
        }

        val context = requireActivity()
        val text = binding.searchEditText.text.toString()

        // Clearing the field returns to the default content instead of searching for an empty
        // string.
        if (text.isEmpty()) {
            searchViewModel.loadDefault(context)
        } else {
            searchViewModel.search(context, text)
        }
    }

    private fun observeSearchResults() {
        searchViewModel.searchResults().observe(viewLifecycleOwner) { items ->
            // Toggle visibility for empty state
            if (items.isNullOrEmpty()) {
                binding.rvmSearch.visibility = View.GONE
                binding.vgvSearch.visibility = View.GONE
                binding.grpNoData.visibility = View.VISIBLE
            } else {
                binding.rvmSearch.visibility =
                    if (getAppData().asListView) View.VISIBLE else View.GONE

                binding.vgvSearch.visibility =
                    if (getAppData().asListView) View.GONE else View.VISIBLE

                binding.grpNoData.visibility = View.GONE
            }

            // Runs only while the view lifecycle is active, so the activity is attached here.
            val context = requireActivity()

            // Create adapter
            val adapter = HomeAdapter(
                context,
                false,
                getAppData().asListView,
                { },
                { baseModel -> OpenSelectedItemAction(this, baseModel, maxConnection).invoke() },
                { _, _ -> },
                // Track the focused column for left-key handling
                { column -> focusColumn = column }
            )

            // A new adapter on every emission also picks up a changed list-view setting.
            adapter.submitList(items)

            // Apply adapter to the correct view
            if (getAppData().asListView) {
                binding.rvmSearch.adapter = adapter
            } else {
                binding.vgvSearch.adapter = adapter
            }
        }
    }

    fun handleLeftKey(isLeft: Boolean = false): Boolean {
        // Handles only a left press from the first column. For example, focusColumn 0 with the
        // grid focused hands focus back to the keyboard and returns whatever restoreFocus reports.
        // focusColumn 2, or list mode with the grid hidden and unfocused, returns false so the key
        // keeps its default handling.
        return if (isLeft && focusColumn < 1) {
            if (binding.vgvSearch.hasFocus()) {
                binding.keyboard.restoreFocus()
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Opens a card's item: a channel's live player (after the one-connection check on
     * [maxConnection]), a film's or series' details. The simple theme's home (HomeFragment) opens
     * its cards with it too.
     */
    class OpenSelectedItemAction(
        private val fragment: BaseFragment, private val baseModel: Any?, private val maxConnection: String?
    ) : Function0<Unit> {

        override fun invoke() {
            // Store selected model + clear pending model
            fragment.getAppData().selectedModel =
                baseModel as? com.dorvobex.purplesdk.sdkmodels.BaseModel
            fragment.getAppData().pendingModel = null

            when (baseModel) {
                is com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel -> {
                    val context = fragment.requireActivity()

                    if (maxConnection != null) {

                        // Only a limit of exactly 1 triggers the download check, because playing
                        // and downloading would then compete for the single connection.
                        if (maxConnection.parseIntOrZero() == 1) {
                            val items = listOf(
                                DownloadStatus.QUEUED,
                                DownloadStatus.DOWNLOADING
                            )

                            val db = fragment.getAppData().getDownloadManager(context)
                            if (db != null) {

                                // The callback's onResult is passed as a function reference. A
                                // non-null result means the callback now decides between playing
                                // and showing a toast, so this method returns.
                                val result = db.getDownloadsByStatus(items, DownloadCheckCallback(context)::onResult)

                                if (result != null) return
                            }
                        } else {
                            // Any limit other than 1 opens the player without checking downloads.
                            val intent = Intent(context, LiveTVPlayerActivity::class.java)

                            context.startActivity(intent)

                            return
                        }
                    }

                    // Reached when the limit is unknown, when no download manager exists, or when
                    // the query returns null.
                    val intent = Intent(context, LiveTVPlayerActivity::class.java)

                    context.startActivity(intent)

                }

                is com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel -> {
                    val context = fragment.requireActivity()
                    val intent = Intent(context, MovieSeriesDetailActivity::class.java)
                    // The details screen reads STREAM_TYPE to tell a film from a series; the
                    // series branch sets SERIES under the same key.
                    intent.putExtra(
                        "STREAM_TYPE",
                        com.dorvobex.purplesdk.sdknums.PSStreamType.VOD
                    )
                    context.startActivity(intent)
                }

                is com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel -> {
                    val context = fragment.requireActivity()
                    val intent = Intent(context, MovieSeriesDetailActivity::class.java)
                    intent.putExtra(
                        "STREAM_TYPE",
                        com.dorvobex.purplesdk.sdknums.PSStreamType.SERIES
                    )
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Receives the queued and downloading items found by the one-connection check.
     */
    private class DownloadCheckCallback(private val context: Context) :
        ResultCallback<List<DownloadItem>> {
        override fun onResult(downloadList: List<DownloadItem>) {
            // An empty list means no download holds the connection, so playback starts. Otherwise
            // a toast explains that the single connection is already in use.
            if (downloadList.isEmpty()) {
                val intent = Intent(context, LiveTVPlayerActivity::class.java)
                context.startActivity(intent)
            } else {
                val msg = context
                    .resources.getString(R.string.download_started_1_connection_msg)
                context.showToast(msg)
            }
        }
    }

}
