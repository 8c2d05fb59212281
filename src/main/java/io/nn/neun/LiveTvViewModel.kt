/*
 * Supplies the live TV screens with categories, channel lists, channel counts and EPG
 * descriptions, each read from the PurpleSDK database and pushed into a LiveData that the UI
 * observes. Most methods launch on viewModelScope with Dispatchers.IO, call an SDK query that
 * answers through a callback, and write the result into the matching private MutableLiveData. In
 * the usual order, fetchCountries fills categories. The chosen country then goes to
 * fetchCategories, which fills filteredCategories. A chosen category id drives getChannelCount and
 * getChannelGroup. The ids "Favourites", "Recently Watched", "All Channels" and "Recently Added"
 * that fetchCategories inserts are the same strings those two methods switch on, so renaming one
 * side breaks the match.
 */
package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.utils.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * appData is read each time a method runs, for the EPG switch and the country-by-category flag, so
 * replacing it changes later queries but not ones already started.
 */
class LiveTvViewModel(var appData: AppData) : BaseViewModel() {
    /* ---------- DAO (lazy) ---------- */

    private val liveTvDaoLazy = lazy { PurpleSDK.db.liveTv() }

    /**
     * Reading through the lazy means PurpleSDK.db.liveTv() is first called when a channel query
     * runs, not when the view model is built, and every later read reuses that same DAO.
     */
    private val liveTvDao get() = liveTvDaoLazy.value

    /* ---------- LiveData / inputs ---------- */

    private val _categories = MutableLiveData<List<CategoryModel>?>()

    val categories: LiveData<List<CategoryModel>?> = _categories

    /**
     * Hands out the same MutableLiveData that backs categories, so a caller outside can set or
     * clear the list and observers of categories see it.
     */
    val mutableCategories get() = _categories

    private val _filteredCategories = MutableLiveData<List<CategoryModel>?>()

    val filteredCategories: LiveData<List<CategoryModel>?> = _filteredCategories
    /**
     * Same object as filteredCategories, writable from outside in the same way as
     * mutableCategories.
     */
    val mutableFilteredCategories get() = _filteredCategories

    private val _epgDescriptions = MutableLiveData<List<EPGModelDescription>?>()

    val epgDescriptions: LiveData<List<EPGModelDescription>?> = _epgDescriptions

    private val _channelCount = MutableLiveData<Long?>()

    val channelCount: LiveData<Long?> = _channelCount

    private val _channelList = MutableLiveData<List<BaseModel>?>()

    val channelList: LiveData<List<BaseModel>?> = _channelList

    /**
     * Typed Any, so whatever the UI passes to selectCategory is stored as is, with no checks.
     */
    private val _selectedItem = MutableLiveData<Any>()

    val selectedItem: LiveData<Any> = _selectedItem

    /* ---------- Helpers ---------- */

    private fun loadLastWatchedMovies() {
        // The DAO callbacks below fill this list. It is also what gets published when history is
        // hidden, so that case yields an empty list rather than null.
        val recentWatchMovieList = ArrayList<BaseModel>()
        // When the user hides recently watched content, an empty list is posted and the history
        // query is never made.
        if (AppPreferences.getBoolean(PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT, false)) {
            _channelList.postValue(recentWatchMovieList)
            return
        }

        PurpleSDK.db.history().getLastPlayedList(PSStreamType.LIVE) { historyList ->
            if (historyList.isNullOrEmpty()) {
                // A null or empty history is published as an empty list, not null.
                _channelList.value = recentWatchMovieList
            } else {
                // Sorted newest first by last_watch_at, and entries with a null time sort after
                // all others; for times 300, null, 100 the order is 300, 100, null.
                val temp = historyList.sortedByDescending { it.last_watch_at?.toLong() }
                // Each history entry gets its own DAO lookup on IO. A null stream_id is looked up
                // as "", and lookups that return null are dropped, so the published list can be
                // shorter than the history.
                viewModelScope.launch(Dispatchers.IO) {
                    temp.forEachIndexed { index, stream ->
                        liveTvDao.getLiveTvByStreamIdScopeOff(stream.stream_id ?: "", true) { model ->
                            if (model != null) recentWatchMovieList.add(model)
                            // Publish once the last history entry has been resolved
                            if (index == temp.lastIndex) {
                                // toList publishes a copy, so the working list that observers
                                // received is not the one being changed afterwards.
                                _channelList.postValue(recentWatchMovieList.toList())
                            }
                        }
                    }
                }
            }
        }
    }

    /* ---------- Public API ---------- */

    fun getDescription(epgChannelId: String?): Job {
        // Returns the Job so a caller can cancel or join the request.
        return viewModelScope.launch(Dispatchers.IO) {
            // With EPG disabled, the result is an empty list and the database is never queried.
            // When it is enabled, whatever getEPGById hands back, null included, is stored
            // unchanged.
            if (appData.isEpgDisabled()) {
                _epgDescriptions.postValue(listOf())
                return@launch
            }

            PurpleSDK.db.epgDesc().getEPGById(epgChannelId) { epgs ->
                _epgDescriptions.value = epgs
            }
        }
    }

    fun selectCategory(item: Any): Job {
        // viewModelScope runs on the main dispatcher by default, so setValue is called on the main
        // thread here.
        return viewModelScope.launch {
            _selectedItem.value = item
        }
    }

    fun fetchCountries(isCatchup: Boolean, onlyShowEpgCategory: Boolean): Job {
        // The list built below is "ALL", then the SDK groups in the order returned, then "OTHER".
        // A null result still gives exactly [ALL, OTHER].
        return viewModelScope.launch(Dispatchers.IO) {
            if (onlyShowEpgCategory) {
                PurpleSDK.db.category().getCategoryGroupByStreamType(
                    PSStreamType.LIVE,
                    true,
                    appData.isCountryByCatId(),
                    isCatchup
                ) {
                    val liveData = arrayListOf<CategoryModel>()
                    liveData.add(
                        CategoryModel(
                            "ALL",
                            PSStreamType.LIVE
                        )
                    )

                    if (it != null) liveData.addAll(it)
                    liveData.add(
                        CategoryModel(
                            "OTHER",
                            PSStreamType.LIVE
                        )
                    )
                    _categories.value = liveData
                }
            } else {
                PurpleSDK.db.category().getCategoryGroupByStreamType(
                    PSStreamType.LIVE,
                    true,
                    appData.isCountryByCatId(),
                    isCatchup
                ) {
                    val liveData = arrayListOf<CategoryModel>()
                    liveData.add(
                        CategoryModel(
                            "ALL",
                            PSStreamType.LIVE
                        )
                    )

                    if (it != null) liveData.addAll(it)
                    liveData.add(
                        CategoryModel(
                            "OTHER",
                            PSStreamType.LIVE
                        )
                    )
                    _categories.value = liveData
                }
            }

        }
    }

    /**
     * Not wrapped in a coroutine: the SDK queries start on the caller's thread and there is no Job
     * to cancel. There are four cases: onlyCountry with "ALL" gives every category, onlyCountry
     * with another country gives that country's categories, and the two branches below add or skip
     * the special entries.
     */
    fun fetchCategories(country: String?, isCatchup: Boolean, onlyCountry: Boolean) {
        if (onlyCountry && country == "ALL") {
            PurpleSDK.db.category().getAllCategory(
                PSStreamType.LIVE,
                isHidden = true,
                isShowCatchUp = isCatchup
            ) {
                val liveData = arrayListOf<CategoryModel>()
                liveData.addAll(it ?: listOf())
                _filteredCategories.value = liveData
            }
            return
        } else if (onlyCountry) {
            // A null country is queried as "". The result, possibly null, is stored unchanged.
            PurpleSDK.db.category().getCategoryByCountry(
                PSStreamType.LIVE,
                country ?: "",
                isHidden = true,
                appCountry = appData.isCountryByCatId(),
                isShowCatchUp = isCatchup
            ) {
                _filteredCategories.value = it
            }
            return
        }

        // Each special entry is inserted at index 0, so they end up in reverse of the order
        // written. For categories [News, Sport] the list becomes Recently Added, All Channels,
        // Recently Watched, Favourites, News, Sport.
        if (country == "ALL") {
            PurpleSDK.db.category().getAllCategory(
                PSStreamType.LIVE,
                isHidden = true,
                isShowCatchUp = isCatchup
            ) {
                val liveData = arrayListOf<CategoryModel>()
                liveData.addAll(it ?: listOf())
                liveData.add(
                    0,
                    CategoryModel(
                        "Favourites",
                        PSStreamType.LIVE
                    )
                )

                liveData.add(
                    0,
                    CategoryModel(
                        "Recently Watched",
                        PSStreamType.LIVE
                    )
                )
                liveData.add(
                    0,
                    CategoryModel(
                        "All Channels",
                        PSStreamType.LIVE
                    )
                )
                liveData.add(
                    0,
                    CategoryModel(
                        "Recently Added",
                        PSStreamType.LIVE
                    )
                )
                _filteredCategories.value = liveData
            }
        } else {
            PurpleSDK.db.category().getCategoryByCountry(
                PSStreamType.LIVE,
                country ?: "",
                isHidden = true,
                appCountry = appData.isCountryByCatId(),
                isShowCatchUp = isCatchup
            ) {
                _filteredCategories.value = it
            }
        }
    }

    fun getChannelCount(categoryId: String, isCatchup: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Special ids are matched first, and any other string is treated as a real category id
            // for the DAO.
            when (categoryId) {
                "Favourites" -> {
                    liveTvDao.searchAndSortByFavoriteCount(isHidden = true, isShowCatchUp = isCatchup) {
                        _channelCount.value = it
                    }
                }

                "Recently Watched" -> {

                    // This matches the hidden check in loadLastWatchedMovies, so the count of 0
                    // agrees with the empty list shown.
                    if (AppPreferences.getBoolean(PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT, false)) {
                        _channelCount.postValue(0L)
                        return@launch
                    }

                    PurpleSDK.db.history()
                        .getLastPlayedList(PSStreamType.LIVE) {
                            // This counts history entries, not the channels they resolve to. A
                            // null history gives a null count.
                            _channelCount.value = it?.size?.toLong()
                        }
                }

                "All Channels" -> {
                    liveTvDao.searchAndSortCount(isHidden = true, isShowCatchUp = isCatchup) {
                        _channelCount.value = it
                    }
                }

                "Recently Added" -> {
                    // No query is made here: the count is always recentLimit, 50, whatever the
                    // database holds.
                    _channelCount.postValue(recentLimit)
                }

                else -> {
                    liveTvDao.searchAndSortByCategoryCount(
                        categoryId,
                        isHidden = true,
                        isShowCatchUp = isCatchup
                    ) {
                        _channelCount.value = it
                    }
                }
            }
        }
    }

    fun getChannelGroup(
        isMobile: Boolean,
        categoryId: String,
        pageIndex: Int,
        showCatchup: Boolean
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The mobile and non-mobile branches differ only for "All Channels". pageIndex is used
            // nowhere else.
            if (isMobile) {
                when (categoryId) {
                    "Favourites" -> {
                        liveTvDao.searchAndSortByFavorite(isHidden = true, isShowCatchUp = showCatchup) {
                            _channelList.value = it?.toList()
                        }
                    }

                    "Recently Watched" -> {
                        // loadLastWatchedMovies runs its own history query and IO launch, so this
                        // coroutine ends before the list is published.
                        loadLastWatchedMovies()
                    }

                    "All Channels" -> {
                        // On mobile, the whole channel list is loaded in one call, with no paging.
                        liveTvDao.searchAndSort(isHidden = true, isShowCatchUp = showCatchup) {
                            _channelList.value = it?.toList()
                        }
                    }

                    "Recently Added" -> {
                        // recentLimit is converted to Int here, so at most 50 channels are
                        // requested.
                        liveTvDao.getRecentlyAdded(
                            recentLimit.toInt(),
                            showCatchup,
                            true
                        ) {
                            _channelList.value = it?.toList()
                        }
                    }

                    else -> {
                        liveTvDao.searchAndSortByCategory(
                            categoryId,
                            isHidden = true,
                            isShowCatchUp = showCatchup
                        ) {
                            _channelList.value = it?.toList()
                        }
                    }
                }
            } else {
                when (categoryId) {
                    "Favourites" -> {
                        liveTvDao.searchAndSortByFavorite(isHidden = true, isShowCatchUp = showCatchup) {
                            _channelList.value = it?.toList()
                        }
                    }

                    "Recently Watched" -> {
                        loadLastWatchedMovies()
                    }

                    "All Channels" -> {
                        // Loads one page of pageSize (200) channels, starting at the offset that
                        // FormatUtils.pageOffset gives for pageIndex.
                        liveTvDao.searchAndSortPage(
                            pageSize,
                            FormatUtils.pageOffset(pageIndex),
                            isHidden = true,
                            isShowCatchUp = showCatchup
                        ) {
                            _channelList.value = it?.toList()
                        }
                    }

                    "Recently Added" -> {
                        liveTvDao.getRecentlyAdded(
                            recentLimit.toInt(),
                            showCatchup,
                            true
                        ) {
                            _channelList.value = it?.toList()
                        }
                    }

                    else -> {
                        liveTvDao.searchAndSortByCategory(
                            categoryId,
                            isHidden = true,
                            isShowCatchUp = showCatchup
                        ) {
                            _channelList.value = it?.toList()
                        }
                    }
                }
            }
        }
    }

    /* ---------- State ---------- */

    // Number of channels listed and counted under "Recently Added"
    private val recentLimit = 50L

    /**
     * pageSize is an Int because it goes straight to searchAndSortPage. recentLimit is a Long
     * because getChannelCount posts it to the Long channelCount, and it is converted to Int only
     * for getRecentlyAdded.
     */
    private val pageSize = 200 // channels per page for "All Channels" on non-mobile devices
}

/** The live TV screen's name for [LiveTvViewModel]. */
typealias ChannelViewModel = LiveTvViewModel

/** The category picker's name for [LiveTvViewModel], shared with the live TV screen it opens from. */
typealias LiveTvCategoryViewModel = LiveTvViewModel
