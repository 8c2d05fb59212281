/*
 * A fragment lets the user search TMDB for movies or series and ask for a title to be added, and
 * it can also show the user's past requests filtered by status. Text typed through the on-screen
 * keyboard reaches the edit field, and a TextWatcher turns each change into a delayed or immediate
 * searchTmdb call on the view model. Three LiveData streams come back: search results, the request
 * list and the send response. The search adapter's click callback runs a chain of status,
 * settings, release-date and local database checks before it calls sendTmdbRequest. The label on
 * btnNowInApp is the only record of which mode is showing, and streamType, selectedIndex, adapter
 * and requestList are shared by the handlers.
 */
package com.video.tv.player.dashboard.tmdb

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow

import androidx.core.os.bundleOf
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.home.tmdb.details.TmdbSeriesDetailsActivity
import com.video.tv.player.models.TmdbRequestData

import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppLogger
import io.nn.neun.AppDialog as CustomDialog
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.TmdbBinding
import io.nn.neun.TmdbRequestAdapter
import io.nn.neun.TmdbRequestStatus
import io.nn.neun.TmdbRequestType
import io.nn.neun.TmdbSearchAdapter
import io.nn.neun.TmdbViewModel
import io.nn.neun.getColorStateListRes
import io.nn.neun.getDimenPx
import io.nn.neun.getStreamName
import io.nn.neun.isFutureDate
import io.nn.neun.isTextEmpty
import io.nn.neun.parseDateMillis
import io.nn.neun.setupGrid
import io.nn.neun.showToast

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Binding is created in onCreateView, so every method that touches views must run after that and
 * before the view is destroyed.
 */
class TmdbFragment : BaseFragment() {

    /**
     * Accessing this before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TmdbBinding
    /**
     * Holds only the search-results adapter; the request-list adapter is set straight on the grid,
     * so markAsRequested can reach search results only.
     */
    private var adapter: TmdbSearchAdapter? = null
    /**
     * Unfiltered list from the last fetch; the status filter always filters from this copy, so
     * choosing ALL restores every row.
     */
    private var requestList: List<TmdbRequestData>? = null
    /**
     * Kept so that opening the filter again first dismisses the previous popup.
     */
    private var popupWindow: PopupWindow? = null
    private val viewModel: TmdbViewModel by viewModel()

    /**
     * Starts as VOD and is read by searching, the click checks and the database lookup alike.
     */
    private var streamType = PSStreamType.VOD
    /**
     * Grid position of the focused child, -1 until anything is selected; handleDpadFocus treats
     * values below 1 as the start of the grid.
     */
    private var selectedPosition = -1
    /**
     * Set on each search-result click and read only when a response arrives, so a second click
     * before then changes which item gets marked.
     */
    private var selectedIndex = -1

    /**
     * Runs on the main looper so the delayed search can read the edit text on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single instance lets removeCallbacks cancel exactly the pending search.
     */
    private val searchRunnable = Runnable { performSearch() }

    /**
     * Reads the field when it runs, not when the key was pressed, so the search uses the final
     * text of a burst.
     */
    private fun performSearch() {
        getSearchViewModel().searchTmdb(streamType, binding.edtTmdbRequest.text.toString())
    }

    private fun loadUserSettings() {
        getAppData().isPrimaryColorEnabled()
    }

    private fun getSearchViewModel(): TmdbViewModel = viewModel

    /**
     * All three observers use viewLifecycleOwner, so they stop when the view is destroyed and
     * reattach for a new view.
     */
    private fun setupObservers() {
        // A fresh list is unfiltered, so the filter label goes back to ALL; the loader shown by
        // onToggleRequestsClick is hidden here.
        getSearchViewModel().getTmdbRequests().observe(viewLifecycleOwner) { tmdbRequest ->
            binding.vgvTmdb.adapter = null
            adapter = null
            requestList = tmdbRequest?.data
            binding.txtFilterType.text = TmdbRequestStatus.ALL.title
            renderRequestList(requestList)
            hideLoader()
        }
        getSearchViewModel().getTmdbSearchResults().observe(viewLifecycleOwner) { tmdbSearch ->
            // Results that arrive while the request list is showing are not applied.
            if (binding.btnNowInApp.text != resources.getString(R.string.your_requests)) return@observe
            binding.vgvTmdb.adapter = null
            adapter = null
            binding.txtNoDataMsg.visibility = View.GONE
            // Only an empty result list counts as "no data"; a missing list still shows the grid
            if (tmdbSearch?.data?.isEmpty() == true || binding.edtTmdbRequest.text.isNullOrEmpty()) {
                // The no-data message appears only when the field has text, so an empty field
                // shows neither the grid nor the message.
                binding.vgvTmdb.visibility = View.GONE
                if ((binding.edtTmdbRequest.text?.length ?: 0) > 0) binding.txtNoDataMsg.visibility = View.VISIBLE
            } else {
                binding.vgvTmdb.visibility = View.VISIBLE
                // With no activity attached, no adapter is built and the grid stays visible but
                // empty.
                activity?.let { ctx ->
                    adapter = TmdbSearchAdapter(
                        if (getAppData().isPrimaryColorEnabled()) ctx.getColorStateListRes(R.color.primary) else null,
                        streamType, ctx.getDimenPx(R.dimen.radius_2), tmdbSearch?.data ?: arrayListOf(),
                        { index, model ->
                            selectedIndex = index
                            // Statuses are compared with the enum titles; an item already pending
                            // or in progress only shows a toast.
                            if (model.status == TmdbRequestStatus.PENDING.title || model.status == TmdbRequestStatus.IN_PROGRESS.title)
                                activity?.showToast(R.string.send_tmdb_request_already_requested_msg)
                            else if (model.status == TmdbRequestStatus.CANT_COMPLETE.title)
                                // A note from the server replaces the generic disabled text when
                                // one is present.
                                activity?.showToast(if (isTextEmpty(model.note)) resources.getString(R.string.temporarily_disabled) else model.note ?: "")
                            else if (model.status == TmdbRequestStatus.COMPLETE.title) {
                                // With a note, its text is substituted for every "##" in the
                                // already-in-app message.
                                if (isTextEmpty(model.note)) activity?.showToast(R.string.now_available_in_app)
                                else activity?.showToast(resources.getString(R.string.send_tmdb_request_already_in_app_msg).replace("##", model.note ?: ""), 1)
                            } else {
                                // Check for TMDB disable condition
                                val isTmdbDisabled = AppDeviceHolder.settings?.data?.is_tmdb_request_disable == true
                                // When requests are disabled in the device settings, the custom
                                // message is shown, or the generic disabled text when that is
                                // empty.
                                if (isTmdbDisabled) {
                                    val disableMsg = AppDeviceHolder.settings?.data?.tmdb_custom_msg
                                    activity?.showToast(
                                        if (isTextEmpty(disableMsg)) resources.getString(R.string.temporarily_disabled) else disableMsg ?: ""
                                    )
                                } else {
                                // Movies use release_date and series first_air_date; a date that
                                // parses later than now, such as "2030-01-01", stops the request
                                // with the not-yet-released toast.
                                val isNotYetReleased = if (streamType == PSStreamType.VOD)
                                    parseDateMillis(model.release_date, "yyyy-MM-dd") > System.currentTimeMillis()
                                else
                                    parseDateMillis(model.first_air_date, "yyyy-MM-dd") > System.currentTimeMillis()

                                if (isNotYetReleased) {
                                    activity?.showToast(
                                        resources.getString(
                                            if (streamType == PSStreamType.VOD) R.string.movie_not_yet_released
                                            else R.string.series_not_yet_released
                                        )
                                    )
                                } else {
                                    // The loader stays up across the asynchronous lookup; every
                                    // branch below hides it, except a sent request, whose loader
                                    // is hidden in handleRequestResponse.
                                    showLoader()
                                    val title = if (streamType == PSStreamType.VOD) model.title
                                    else model.name
                                    // The local lookup matches by title for movies and by name for
                                    // series.
                                    checkTmdbInDatabase(streamType, title, model.id.toString()) { existingData ->
                                        // A saved title blocks the request below even without an attached activity
                                        existingData?.also { saved ->
                                            hideLoader()
                                            activity?.showToast(resources.getString(R.string.already_in_app_msg).replace(
                                                "##", getStreamName(saved) ?: ""), 1)
                                        } ?: run {
                                            // A second date check runs after the lookup. If it
                                            // passes and device user data exists, the request goes
                                            // out with the type, title, date, TMDB id, poster path
                                            // (falling back to the backdrop) and overview; with no
                                            // user data the loader is hidden and nothing is sent.
                                            if (isFutureDate(if (streamType == PSStreamType.VOD) model.release_date else model.first_air_date)) {
                                                hideLoader()
                                                activity?.showToast(
                                                    resources.getString(
                                                        if (streamType == PSStreamType.VOD) R.string.movie_not_yet_released
                                                        else R.string.series_not_yet_released
                                                    )
                                                )
                                            } else AppDeviceHolder.appDeviceModel?.data?.let { userData ->
                                                getSearchViewModel().sendTmdbRequest(
                                                    userData.reseller_id, userData.user_id,
                                                    if (streamType == PSStreamType.VOD) TmdbRequestType.MOVIE.value else TmdbRequestType.SERIES.value,
                                                    if (streamType == PSStreamType.VOD) model.title else model.name,
                                                    if (streamType == PSStreamType.VOD) model.release_date else model.first_air_date,
                                                    model.id.toString(),
                                                    model.poster_path ?: model.backdrop_path,
                                                    model.overview
                                                )
                                            } ?: hideLoader()
                                        }
                                    }
                                }
                                } // close else for TMDB disable check
                            }
                        },
                        { model ->
                            activity?.let {
                                // The second callback opens the details activity for the tapped
                                // model under the "TMDB_MODEL" extra.
                                it.startActivity(Intent(it, TmdbSeriesDetailsActivity::class.java).apply {
                                    putExtra("TMDB_MODEL", model)
                                })
                            }
                        }
                    )
                    // Until this runs, the grid has no adapter, because it was cleared above.
                    binding.vgvTmdb.adapter = adapter
                }
            }
        }
        // Each send response goes to handleRequestResponse, which also hides the loader left up by
        // the click chain.
        getSearchViewModel().getRequestResponse().observe(viewLifecycleOwner) { response ->
            handleRequestResponse(response)
        }
    }

    /**
     * The response is either a Throwable or a value whose toString() is parsed as JSON. For
     * example, {"status":"error","message":"Quota"} toasts "Quota", while {"status":"ok"} is
     * treated as success; text that is not JSON lands in the catch.
     */
    private fun handleRequestResponse(it: Any?) {
        hideLoader()
        if (it is Throwable) {
            activity?.showToast(R.string.something_went_wrong)
        } else {
            try {
                val json = JSONObject(it.toString())

                if (json.has("status") && json.getString("status") == "error") {
                    // The generic message is used only when the error carries no "message" key.
                    val errorMsg = json.optString(
                        "message",
                        getString(R.string.something_went_wrong)
                    )
                    activity?.showToast(errorMsg)
                } else {
                    // Marks the item whose click led to this request; if the adapter was replaced
                    // since, nothing is marked.
                    adapter?.markAsRequested(selectedIndex)

                    // requireActivity throws IllegalStateException when detached, and the catch
                    // below turns that into the generic error toast.
                    CustomDialog.Builder(requireActivity())
                        .setTitle(R.string.tmdb_request)
                        .setMessage(R.string.send_tmdb_request_successfully_msg)
                        .setPositiveButton(R.string.ok) { }
                        .show()
                }

            } catch (e: Exception) {
                activity?.showToast(R.string.something_went_wrong)
            }
        }
    }

    /**
     * Shows the given requests, or the no-data message when the list is null or empty or no
     * activity is attached.
     */
    private fun renderRequestList(it: List<TmdbRequestData>?) {
        var dataRendered = false
        if (!it.isNullOrEmpty()) {
            binding.vgvTmdb.visibility = View.VISIBLE
            binding.txtNoDataMsg.visibility = View.GONE
            activity?.let { ctx ->
                binding.vgvTmdb.adapter = TmdbRequestAdapter(
                    ctx, if (getAppData().isPrimaryColorEnabled()) ctx.getColorStateListRes(R.color.primary) else null,
                    ctx.getDimenPx(R.dimen.radius_2), it
                )
                // Set only inside the activity block, so a detached fragment falls through to the
                // no-data branch.
                dataRendered = true
            }
        }
        if (!dataRendered) {
            binding.vgvTmdb.visibility = View.GONE
            binding.txtNoDataMsg.visibility = View.VISIBLE
        }
    }

    /**
     * Clears both type tiles before selecting the matching one; any type other than VOD or SERIES
     * leaves both unselected. A search runs even when the field is empty.
     */
    private fun selectStreamType(type: PSStreamType) {
        streamType = type
        binding.layoutTypeMovie.isSelected = false
        binding.layoutTypeSeries.isSelected = false
        when (streamType) {
            PSStreamType.VOD -> binding.layoutTypeMovie.isSelected = true
            PSStreamType.SERIES -> binding.layoutTypeSeries.isSelected = true
            else -> {}
        }
        getSearchViewModel().searchTmdb(streamType, binding.edtTmdbRequest.text.toString())
    }

    private fun initViews() {
        binding.vgvTmdb.visibility = View.GONE
        binding.grpType.visibility = View.GONE
        binding.grpFilter.visibility = View.GONE
        binding.layoutTypeMovie.isSelected = true

        // Keys from the on-screen keyboard view go through this connection into edtTmdbRequest, so
        // they fire the TextWatcher below like typed text.
        binding.keyboardViewTmdb.inputConnection = binding.edtTmdbRequest.onCreateInputConnection(EditorInfo())

        // Arguments come from newInstance; getSerializable is called by API level because its
        // typed form needs Tiramisu.
        arguments?.let { args ->
            @Suppress("DEPRECATION")
            val streamTypeParam = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_STREAM_TYPE_KEY, PSStreamType::class.java)
            } else {
                args.getSerializable(ARG_STREAM_TYPE_KEY) as? PSStreamType
            }
            // selectStreamType already triggers a search for the chosen type.
            selectStreamType(streamTypeParam ?: PSStreamType.VOD)
            val searchText = args.getString(ARG_SEARCH_TEXT_KEY) ?: ""
            // Text committed here changes the field. The watcher is added only later in this
            // method, so this insertion does not schedule the delayed search; the explicit call
            // below handles a non-empty argument.
            binding.keyboardViewTmdb.inputConnection?.commitText(searchText, 1)
            if (searchText.isNotEmpty()) {
                binding.grpType.visibility = View.VISIBLE
                getSearchViewModel().searchTmdb(streamType, binding.edtTmdbRequest.text.toString())
            }
        }

        // Focus starts on the keyboard so the user can type with the d-pad at once.
        binding.keyboardViewTmdb.requestFocus()

        binding.vgvTmdb.setupGrid()

        binding.edtTmdbRequest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The movie/series selector is offered only while there is text to search.
                binding.grpType.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                // Each change cancels the pending search. Any change that leaves text in the field
                // schedules a new one 500 ms later, so only the last keystroke of a burst
                // searches. Other changes search at once.
                mainHandler.removeCallbacks(searchRunnable)
                if (!s.isNullOrEmpty()) {
                    mainHandler.postDelayed(searchRunnable, 500)
                } else {
                    getSearchViewModel().searchTmdb(streamType, binding.edtTmdbRequest.text.toString())
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.layoutTypeMovie.setOnClickListener { onTypeMovieClick(it) }
        binding.layoutTypeSeries.setOnClickListener { onTypeSeriesClick(it) }
        binding.txtFilterType.setOnClickListener { onFilterClick(it) }
        binding.btnScanQrCode.setOnClickListener { onQrCodeClick(it) }
        binding.btnNowInApp.setOnClickListener { onToggleRequestsClick(it) }

        // Tracks the focused grid position for handleDpadFocus.
        binding.vgvTmdb.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subPosition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subPosition)
                selectedPosition = position
            }
        })
    }

    private fun onTypeMovieClick(view: View) {
        selectStreamType(PSStreamType.VOD)
    }

    private fun onTypeSeriesClick(view: View) {
        selectStreamType(PSStreamType.SERIES)
    }

    private fun onFilterClick(view: View) {
        showLongPressPopup(view)
    }

    private fun onQrCodeClick(view: View) {
        TmdbQrCodeDialog.newInstance().show(childFragmentManager, TmdbQrCodeDialog.logTag)
    }

    /**
     * The button's own label is the mode flag: while it reads "your requests", the search view is
     * showing and a click switches to the request list.
     */
    private fun onToggleRequestsClick(view: View) {
        if (binding.btnNowInApp.text == resources.getString(R.string.your_requests)) {
            binding.edtTmdbRequest.visibility = View.GONE
            binding.grpType.visibility = View.GONE
            binding.grpFilter.visibility = View.VISIBLE
            binding.scrollTmdb.visibility = View.GONE
            binding.txtTmdbRequestTitle.text = resources.getString(R.string.your_requests)
            binding.btnNowInApp.text = resources.getString(R.string.back_to_tmdb_search)
            binding.vgvTmdb.visibility = View.GONE
            binding.txtNoDataMsg.visibility = View.GONE
            // Without a user id nothing is fetched and the empty message shows at once.
            val userId = AppDeviceHolder.appDeviceModel?.data?.user_id
            if (userId != null) {
                showLoader()
                getSearchViewModel().fetchTmdbRequests(userId)
            } else {
                binding.vgvTmdb.adapter = null
                adapter = null
                binding.vgvTmdb.visibility = View.GONE
                binding.txtNoDataMsg.visibility = View.VISIBLE
            }
        } else {
            binding.edtTmdbRequest.visibility = View.VISIBLE
            binding.grpFilter.visibility = View.GONE
            binding.scrollTmdb.visibility = View.VISIBLE
            binding.txtTmdbRequestTitle.text = resources.getString(R.string.tmdb_request)
            binding.btnNowInApp.text = resources.getString(R.string.your_requests)
            binding.vgvTmdb.visibility = View.GONE
            binding.txtNoDataMsg.visibility = View.GONE
            // Going back to search hides the grid and searches again when text remains, so the
            // results observer can rebuild it.
            if (binding.edtTmdbRequest.text.isNullOrEmpty()) {
                binding.grpType.visibility = View.GONE
            } else {
                binding.grpType.visibility = View.VISIBLE
                getSearchViewModel().searchTmdb(streamType, binding.edtTmdbRequest.text.toString())
            }
        }
    }

    /**
     * Returns whether the caller may move focus itself. Going left: when the filter is visible,
     * focus jumps to it and the result is false; otherwise the result is true only while the
     * search scroll is hidden. Going the other way from the first grid item (position 0 or -1),
     * focus moves to the movie tile or, if that is hidden, the toggle button; from either type
     * tile, it moves to the toggle button.
     */
    fun handleDpadFocus(isLeft: Boolean = false): Boolean {
        return if (isLeft) {
            if (binding.grpFilter.visibility == View.VISIBLE) {
                binding.txtFilterType.requestFocus()
                return false
            }
            return binding.scrollTmdb.visibility != View.VISIBLE
        } else {
            if (selectedPosition < 1) {
                if (binding.vgvTmdb.hasFocus()) {
                    return if (binding.layoutTypeMovie.visibility == View.VISIBLE) binding.layoutTypeMovie.requestFocus()
                    else binding.btnNowInApp.requestFocus()
                }
            }
            if (binding.layoutTypeMovie.hasFocus() || binding.layoutTypeSeries.hasFocus())
                return binding.btnNowInApp.requestFocus()
            return false
        }
    }

    /**
     * Dismisses any earlier popup so only one filter list is open at a time.
     */
    private fun showLongPressPopup(referenceView: View) {
        popupWindow?.dismiss()

        // Create a new instance of the popup view
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, the popup's size comes from the PopupWindow below: the anchor's width
        // and the content's height.
        val popupView = inflater.inflate(R.layout.layout_popup, null)

        // Setup RecyclerView inside the popup
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.layoutPopupRecycler)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        // Create a new PopupWindow
        popupWindow = PopupWindow(
            popupView,
            referenceView.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true // Focusable so it dismisses when user clicks outside
        )

        // Setup the adapter and click listener
        recyclerView.adapter = DownloadOptionAdapter(
            listOf(
                TmdbRequestStatus.ALL.title,
                TmdbRequestStatus.PENDING.title,
                TmdbRequestStatus.IN_PROGRESS.title,
                TmdbRequestStatus.COMPLETE.title,
                TmdbRequestStatus.CANT_COMPLETE.title
            )
        ) { item ->
            binding.txtFilterType.text = item
            popupWindow?.dismiss()
            // The match is case-insensitive on status; ALL passes requestList through unchanged,
            // including null.
            val filteredList = if (item == TmdbRequestStatus.ALL.title) requestList
            else requestList?.filter { it.status.equals(item, true) }
            renderRequestList(filteredList)
        }

        // Show the popup anchored to the clicked view
        popupWindow?.showAsDropDown(referenceView, 0, 10)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding = TmdbBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews can start searches before setupObservers attaches; as LiveData, each stream
        // still delivers its latest value to the observer when it attaches.
        loadUserSettings()
        initViews()
        setupObservers()
    }

    override fun onDestroyView() {
        // Cancels a pending delayed search so it cannot read the binding after the view is gone.
        mainHandler.removeCallbacks(searchRunnable)
        super.onDestroyView()
    }
    /**
     * Looks up a saved movie for VOD and a saved series for any other type, including null; a null
     * title becomes an empty name. The callback gets the saved object, or whatever the lookup
     * reports when nothing matches.
     */
    fun checkTmdbInDatabase(
        streamType: PSStreamType?,
        title: String?,
        tmdbId: String?,
        onComplete: (Any?) -> Unit
    ) {

        AppLogger.debug("CHECKTMDBINDB","Check TMDB $streamType And $title")
        if (streamType == PSStreamType.VOD) {
            PurpleSDK.db.vod().getMovieByName(title ?: "") { saved ->
                onComplete(saved)
            }
        } else {
            PurpleSDK.db.series().getSeriesByName(title ?: "") { saved ->
                onComplete(saved)
            }
        }
    }
    companion object {
        /**
         * Bundle keys shared by newInstance and initViews.
         */
        private const val ARG_STREAM_TYPE_KEY = "STREAM_TYPE"
        private const val ARG_SEARCH_TEXT_KEY = "SEARCH_TEXT"

        /**
         * Both values may be null; initViews then falls back to VOD and to an empty search text.
         */
        fun newInstance(
            streamType: PSStreamType? = null,
            searchText: String? = null
        ): TmdbFragment {
            val fragment = TmdbFragment()
            val args = bundleOf(
                ARG_STREAM_TYPE_KEY to streamType,
                ARG_SEARCH_TEXT_KEY to searchText
            )
            fragment.arguments = args
            return fragment
        }
    }
}
