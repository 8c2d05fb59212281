/*
 * Runs a screen where the user searches movies or series by title, sends a request for a title not
 * yet in the app, and browses past requests filtered by status. Text reaches the edit field from
 * an on-screen keyboard view; each edit schedules a delayed call to tmdbViewModel.search, and the
 * searchResultData observer rebuilds the grid with a TmdbSearchAdapter. Clicking a result runs
 * status, release-date and catalogue checks before sendRequest, whose reply handleRequestResponse
 * turns into a toast or dialog and marks the clicked row through selectedIndex and the shared
 * adapter field. The text of btnNowInApp serves as the mode flag between search and request-list
 * views, and the loaded request list is kept in requests so the filter popup can filter it
 * locally.
 */
package com.video.tv.player.dashboard.home.tmdb

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.dashboard.home.tmdb.details.TmdbSeriesDetailsActivity
import com.video.tv.player.dashboard.tmdb.TmdbQrCodeDialog
import com.video.tv.player.models.TmdbRequestData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppDialog
import io.nn.neun.BaseActivity
import io.nn.neun.ChildSelectionCallback
import io.nn.neun.ContextExt
import io.nn.neun.DateExt
import io.nn.neun.DimenExt
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.MediaExt
import io.nn.neun.TextExt
import io.nn.neun.TmdbBinding
import io.nn.neun.TmdbMediaType
import io.nn.neun.TmdbRequestAdapter
import io.nn.neun.TmdbRequestStatus
import io.nn.neun.TmdbSearchAdapter
import io.nn.neun.TmdbViewModel
import io.nn.neun.ViewExt
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TmdbActivity : BaseActivity() {

    private lateinit var binding: TmdbBinding
    private val tmdbViewModel: TmdbViewModel by viewModel()
    private var adapter: TmdbSearchAdapter? = null
    private var streamType: PSStreamType = PSStreamType.VOD
    /**
     * Full request list from the last load; the filter popup filters this copy, so changing the
     * filter never reloads from the view model.
     */
    private var requests: List<TmdbRequestData>? = null

    /**
     * Kept so an open popup can be dismissed before a new one is built.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Index of the last clicked search row; it is set before sendRequest so handleRequestResponse
     * marks the right row.
     */
    private var selectedIndex = -1
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Last grid position reported by the selection listener; onKeyDown reads it, and -1 means
     * nothing selected yet.
     */
    private var selectedPosition = -1

    /**
     * A single instance, so removeCallbacks in the text watcher can cancel the pending search.
     */
    private val searchRunnable = Runnable { performSearch() }

    /**
     * The binding is inflated first because every later step and every observer reads views from
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TmdbBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        adjustPosterGuideline()
        setupViews()
        registerUpdateReceiver()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a D-pad up press while the grid holds focus at position 0 or with no selection (-1)
        // is taken over; any other key goes to the default handling.
        if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedPosition < 1) {
            if (binding.vgvTmdb.hasFocus()) {
                // Focus jumps to the movie tile when it is visible, otherwise to btnNowInApp, and
                // the requestFocus result is returned as whether the key was handled.
                return if (binding.layoutTypeMovie.visibility == View.VISIBLE) binding.layoutTypeMovie.requestFocus()
                else binding.btnNowInApp.requestFocus()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Starts with grid, type group and filter group hidden and the movie tile selected.
     */
    private fun setupViews() {
        binding.vgvTmdb.visibility = View.GONE
        binding.grpType.visibility = View.GONE
        binding.grpFilter.visibility = View.GONE
        binding.layoutTypeMovie.isSelected = true
        // The keyboard view types into the edit field through this input connection, which the
        // commitText call below also uses.
        binding.keyboardViewTmdb.inputConnection = binding.edtTmdbRequest.onCreateInputConnection(EditorInfo())

        val intent: Intent? = intent
        if (intent != null) {
            // API 33 and above use the typed lookup; older versions use the deprecated one, where
            // a missing extra or one of another type yields null and falls back to VOD.
            val incomingType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("STREAM_TYPE", PSStreamType::class.java) as PSStreamType?
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("STREAM_TYPE") as? PSStreamType
            }
            
            // selectStreamType already runs a search with the field's current text, before the
            // incoming text is committed.
            selectStreamType(incomingType ?: PSStreamType.VOD)
            val searchText = intent.getStringExtra("SEARCH_TEXT") ?: ""
            // The text watcher is attached only further down, so this commit schedules no delayed
            // search; the explicit search below covers it.
            binding.keyboardViewTmdb.inputConnection?.commitText(searchText, 1)
            if (searchText.isNotEmpty()) {
                binding.grpType.visibility = View.VISIBLE
                tmdbViewModel.search(streamType, binding.edtTmdbRequest.text.toString())
            }
        }

        binding.keyboardViewTmdb.requestFocus()
        ViewExt.configureGrid(binding.vgvTmdb)

        binding.edtTmdbRequest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The type selector is shown only while this change leaves text in the field.
                binding.grpType.visibility = if (!charSequence.isNullOrEmpty()) View.VISIBLE else View.GONE
                // Pending searches are dropped on each keystroke, so only the last edit searches,
                // 500 ms after typing stops. Emptying the field skips the delay and searches at
                // once.
                handler.removeCallbacks(searchRunnable)
                if (charSequence.isNullOrEmpty()) tmdbViewModel.search(streamType, binding.edtTmdbRequest.text.toString())
                else handler.postDelayed(searchRunnable, 500)
            }
        })

        binding.layoutTypeMovie.setOnClickListener(::onVodClick)
        binding.layoutTypeSeries.setOnClickListener(::onSeriesClick)
        binding.txtFilterType.setOnClickListener(::onFilterClick)
        binding.btnScanQrCode.setOnClickListener(::showQrCodeDialog)
        binding.btnNowInApp.setOnClickListener(::toggleRequestsView)

        binding.vgvTmdb.setOnChildViewHolderSelectedListener(object : ChildSelectionCallback() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // Stored for onKeyDown, which decides from it whether D-pad up leaves the grid.
                selectedPosition = position
            }
        })
    }

    /**
     * Registers the three observers: the request list, the search results and the send-request
     * reply.
     */
    private fun registerUpdateReceiver() {
        tmdbViewModel.requestListData().observe(this) { model ->
            binding.vgvTmdb.adapter = null
            // The search adapter is dropped, so markAsRequested in handleRequestResponse cannot
            // reach rows that are no longer shown.
            adapter = null
            binding.txtNoDataMsg.visibility = View.GONE
            requests = model?.data
            // Each new load resets the filter label to ALL, matching the unfiltered list shown
            // next.
            binding.txtFilterType.text = TmdbRequestStatus.ALL.title
            showRequests(requests)
            // Ends the loader started in toggleRequestsView.
            hideLoader()
        }

        tmdbViewModel.searchResultData().observe(this) { model ->
            // Results that arrive while the request list is showing are not applied.
            if (binding.btnNowInApp.text != resources.getString(R.string.your_requests)) return@observe
            binding.vgvTmdb.adapter = null
            adapter = null
            binding.txtNoDataMsg.visibility = View.GONE
            val data = model?.data
            // && binds before ||, so the grid hides when the list is non-null and empty or the
            // field is empty. With text "abc" and an empty list the no-data message shows; with an
            // empty field nothing shows; a null list with text goes on to build an adapter over an
            // empty list.
            if (data != null && data.isEmpty() || binding.edtTmdbRequest.text.isNullOrEmpty()) {
                binding.vgvTmdb.visibility = View.GONE
                if (binding.edtTmdbRequest.text.isNotEmpty()) {
                    binding.txtNoDataMsg.visibility = View.VISIBLE
                }
            } else {
                binding.vgvTmdb.visibility = View.VISIBLE
                // The tint is passed only when the theme color is enabled; the first callback
                // handles a request click, the second opens details.
                val newAdapter = TmdbSearchAdapter(if (appData.isThemeColorEnabled()) ContextExt.colorStateListOf(this, R.color.primary) else null, streamType, DimenExt.dimenPx(this, R.dimen.radius_2), model?.data ?: ArrayList(), { index, tmdb ->
                    selectedIndex = index
                    // Statuses are matched by their title strings; a row with any other status
                    // goes on to the new-request checks.
                    when (tmdb.status) {
                        TmdbRequestStatus.PENDING.title, TmdbRequestStatus.IN_PROGRESS.title -> ContextExt.showResToast(this, R.string.send_tmdb_request_already_requested_msg)
                        TmdbRequestStatus.CANT_COMPLETE.title -> ContextExt.showTextToast(this, if (TextExt.isBlankText(tmdb.note)) {
                            resources.getString(R.string.temporarily_disabled)
                        } else {
                            tmdb.note ?: ""
                        })
                        TmdbRequestStatus.COMPLETE.title -> {
                            if (TextExt.isBlankText(tmdb.note))
                                ContextExt.showResToast(this, R.string.now_available_in_app)
                            else
                                ContextExt.showTimedToast(this, "${resources.getString(R.string.send_tmdb_request_already_in_app_msg).replace("##", tmdb.note ?: "")}", 1)
                        }
                        else -> {
                            val appDevice = AppDeviceHolder.instance
                            val appSetting = appDevice.getAppSetting()
                            // A global flag in the app settings blocks every new request and shows
                            // the custom message, or a default text when that message is blank.
                            if (appSetting?.data?.is_tmdb_request_disable == true) {
                                val note = appDevice.getAppSetting()?.data?.tmdb_custom_msg
                                ContextExt.showTextToast(this, if (TextExt.isBlankText(note)) {
                                    resources.getString(R.string.temporarily_disabled)
                                } else {
                                    note ?: ""
                                })
                            } else if (if (streamType == PSStreamType.VOD) {
                                    DateExt.toMillis(tmdb.release_date, "yyyy-MM-dd") > System.currentTimeMillis()
                                } else {
                                    DateExt.toMillis(tmdb.first_air_date, "yyyy-MM-dd") > System.currentTimeMillis()
                                }) {
                                if (streamType == PSStreamType.VOD) {
                                    ContextExt.showTextToast(this, resources.getString(R.string.movie_not_yet_released))
                                } else {
                                    ContextExt.showTextToast(this, resources.getString(R.string.series_not_yet_released))
                                }
                            } else {
                                // Every branch of the callback below hides the loader, except
                                // sendRequest, which leaves that to handleRequestResponse.
                                showLoader()
                                // A non-null result from the local catalogue means the title is
                                // already in the app, named in the toast.
                                searchTmdb(streamType, if (streamType == PSStreamType.VOD) tmdb.title else tmdb.name) { catalogueItem ->
                                    if (catalogueItem != null) {
                                        hideLoader()
                                        ContextExt.showTimedToast(this, "${resources.getString(R.string.already_in_app_msg).replace("##", MediaExt.mediaTitle(catalogueItem) ?: "")}", 1)
                                    } else if (if (streamType == PSStreamType.VOD) {
                                            DateExt.isFutureDate(tmdb.release_date)
                                        } else {
                                            DateExt.isFutureDate(tmdb.first_air_date)
                                        }) {
                                        hideLoader()
                                        if (streamType == PSStreamType.VOD) {
                                            ContextExt.showTextToast(this, resources.getString(R.string.movie_not_yet_released))
                                        } else {
                                            ContextExt.showTextToast(this, resources.getString(R.string.series_not_yet_released))
                                        }
                                    } else {
                                        // The reseller and user ids come from the stored device
                                        // data; without it the loader is hidden and no request is
                                        // sent.
                                        val deviceData = AppDeviceHolder.instance.getAppDevice()?.data
                                        if (deviceData != null) {
                                            tmdbViewModel.sendRequest(
                                                deviceData.reseller_id,
                                                deviceData.user_id,
                                                if (streamType == PSStreamType.VOD) TmdbMediaType.MOVIE.value else TmdbMediaType.SERIES.value,
                                                if (streamType == PSStreamType.VOD) tmdb.title else tmdb.name,
                                                if (streamType == PSStreamType.VOD) tmdb.release_date else tmdb.first_air_date,
                                                tmdb.id.toString(),
                                                tmdb.poster_path
                                                    ?: tmdb.backdrop_path,
                                                tmdb.overview
                                            )
                                        } else {
                                            hideLoader()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, { tmdb ->
                    val intent = Intent(this, TmdbSeriesDetailsActivity::class.java)
                    intent.putExtra("TMDB_MODEL", tmdb)
                    startActivity(intent)
                })
                // Kept in the field so handleRequestResponse can mark the requested row.
                adapter = newAdapter
                binding.vgvTmdb.adapter = newAdapter
            }
        }

        tmdbViewModel.sendRequestResult().observe(this) { response -> handleRequestResponse(response) }
    }

    private fun adjustPosterGuideline() {
        // The scroll area is constrained to 27 percent of its parent's width.
        val params = binding.scrollTmdb.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = 0.27f
        appData.isThemeColorEnabled()
    }

    /**
     * Both tiles are cleared before one is selected; a type other than VOD or SERIES leaves
     * neither selected.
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
        // Every type change searches again with the field's current text, empty or not.
        tmdbViewModel.search(streamType, binding.edtTmdbRequest.text.toString())
    }

    /**
     * The text is read when the runnable fires, so the delayed search uses the latest edit.
     */
    private fun performSearch() {
        tmdbViewModel.search(streamType, binding.edtTmdbRequest.text.toString())
    }

    /**
     * A null title is looked up as an empty name; the callback gets whatever the movie or series
     * lookup returns, with non-null meaning a match.
     */
    fun searchTmdb(streamType: PSStreamType, title: String?, callback: (Any?) -> Unit) {
        if (streamType == PSStreamType.VOD) {
            PurpleSDK.Companion.db.vod().getMovieByName(title ?: "") { callback.invoke(it) }
        } else {
            PurpleSDK.Companion.db.series().getSeriesByName(title ?: "") { callback.invoke(it) }
        }
    }

    /**
     * The loader is hidden first in every case, since sendRequest left it showing.
     */
    private fun handleRequestResponse(response: Any?) {
        hideLoader()
        // A Throwable reply shows a generic error toast.
        if (response is Throwable) {
            ContextExt.showResToast(this, R.string.something_went_wrong)
        } else {
            try {
                // Any other reply is parsed as JSON from its string form; text that is not JSON
                // lands in the catch below.
                val json = JSONObject(response.toString())
                // {"status":"error"} with no message shows the fallback error text; any JSON
                // without status "error" counts as success.
                if (json.has("status") && json.getString("status") == "error") {
                    ContextExt.showTextToast(this, json.optString("message", getString(R.string.something_went_wrong)))
                } else {
                    // Does nothing when the adapter was dropped, for example after the request
                    // list replaced the search grid.
                    adapter?.markAsRequested(selectedIndex)
                    AppDialog.Builder(this)
                        .setTitle(R.string.tmdb_request)
                        .setMessage(R.string.send_tmdb_request_successfully_msg)
                        .setPositiveButton(R.string.ok) {}.show()
                }
            } catch (e: Exception) {
                ContextExt.showResToast(this, R.string.something_went_wrong)
            }
        }
    }

    private fun onVodClick(view: View) {
        selectStreamType(PSStreamType.VOD)
    }

    private fun onSeriesClick(view: View) {
        selectStreamType(PSStreamType.SERIES)
    }

    private fun onFilterClick(view: View) {
        showFilterPopup(binding.txtFilterType)
    }

    /**
     * Any open popup is dismissed first, so at most one is shown.
     */
    private fun showFilterPopup(referenceView: View) {
        popupWindow?.dismiss()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.layout_popup, null)
        val rvFilterList = popupView.findViewById<RecyclerView>(R.id.layoutPopupRecycler)
        rvFilterList.layoutManager = LinearLayoutManager(this)
        // The popup is as wide as the filter label, wraps its height and takes focus, which the
        // final true argument requests.
        popupWindow = PopupWindow(popupView, referenceView.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val filterList = listOf(
            TmdbRequestStatus.ALL.title,
            TmdbRequestStatus.PENDING.title,
            TmdbRequestStatus.IN_PROGRESS.title,
            TmdbRequestStatus.COMPLETE.title,
            TmdbRequestStatus.CANT_COMPLETE.title
        )
        rvFilterList.adapter = DownloadOptionAdapter(filterList) { option ->
            binding.txtFilterType.text = option
            popupWindow?.dismiss()

            // Status is compared with the option ignoring case; ALL keeps every entry, and a null
            // list stays null, so showRequests shows the no-data message.
            val filterRequests = requests?.filter { 
                if (option == TmdbRequestStatus.ALL.title) true else it.status.equals(option, true)
            }
            showRequests(filterRequests)
        }
        // Shown 10 px below the filter label.
        popupWindow?.showAsDropDown(referenceView, 0, 10)
    }

    private fun toggleRequestsView(view: View) {
        // The button text doubles as the mode: reading your_requests means search mode is active
        // and the request list is opened.
        if (binding.btnNowInApp.text == resources.getString(R.string.your_requests)) {
            binding.edtTmdbRequest.visibility = View.GONE
            binding.grpType.visibility = View.GONE
            binding.grpFilter.visibility = View.VISIBLE
            binding.scrollTmdb.visibility = View.GONE
            binding.txtTmdbRequestTitle.text = resources.getString(R.string.your_requests)
            binding.btnNowInApp.text = resources.getString(R.string.back_to_tmdb_search)
            binding.vgvTmdb.visibility = View.GONE
            binding.txtNoDataMsg.visibility = View.GONE

            // Requests load only with a user id; without one the empty state shows and no loader
            // starts.
            val model = AppDeviceHolder.instance.getAppDevice()
            val user_id = model?.data?.user_id
            if (user_id != null) {
                showLoader()
                tmdbViewModel.loadRequests(user_id)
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
            // Returning to search reruns the search when text is present, because the grid was
            // hidden on the way out.
            if (binding.edtTmdbRequest.text.toString().isNotEmpty()) {
                binding.grpType.visibility = View.VISIBLE
                tmdbViewModel.search(streamType, binding.edtTmdbRequest.text.toString())
            } else {
                binding.grpType.visibility = View.GONE
            }
        }
    }

    /**
     * The request adapter is not stored in adapter, so markAsRequested only ever reaches a search
     * adapter.
     */
    private fun showRequests(requests: List<TmdbRequestData>?) {
        if (requests == null || requests.isEmpty()) {
            binding.vgvTmdb.visibility = View.GONE
            binding.txtNoDataMsg.visibility = View.VISIBLE
        } else {
            binding.vgvTmdb.visibility = View.VISIBLE
            binding.txtNoDataMsg.visibility = View.GONE
            binding.vgvTmdb.adapter = TmdbRequestAdapter(this, if (appData.isThemeColorEnabled()) ContextExt.colorStateListOf(this, R.color.primary) else null, DimenExt.dimenPx(this, R.dimen.radius_2), requests)
        }
    }

    private fun showQrCodeDialog(view: View) {
        // The dialog is shown under its logTag through the fragment manager.
        TmdbQrCodeDialog.newInstance().show(supportFragmentManager, TmdbQrCodeDialog.logTag)
    }
}
