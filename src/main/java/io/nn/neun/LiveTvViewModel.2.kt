package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.LiveTvDaoBuilder
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.utils.AppData
import kotlinx.coroutines.launch

class LiveTvViewModel(private val appData: AppData) : BaseViewModel() {

    /**
     * Lazy, so the live TV DAO is first obtained when a channel query runs.
     */
    private val liveTvBuilder: LiveTvDaoBuilder by lazy { PurpleSDK.db.liveTv() }

    /** Fixed cap for the virtual "Recently Added" category. */
    private val RECENTLY_ADDED_LIMIT = 50L

    /** Page size for paged channel loading. */
    private val RECS_PER_PAGE = 200

    // ── Dropdown / list state ────────────────────────────────────────────────
    val groupsMutable = MutableLiveData<List<CategoryModel>>()
    val groups: LiveData<List<CategoryModel>> = groupsMutable
    val subGroupsMutable = MutableLiveData<List<CategoryModel>>()
    val subGroups: LiveData<List<CategoryModel>> = subGroupsMutable
    val channelsMutable = MutableLiveData<List<BaseModel>>()
    val channels: LiveData<List<BaseModel>> = channelsMutable
    val channelCountMutable = MutableLiveData<Long>()
    val channelCount: LiveData<Long> = channelCountMutable

    // ── Surface state ────────────────────────────────────────────────────────
    private val selectedItemMutable = MutableLiveData<BaseModel>()
    val selectedItem: LiveData<BaseModel> = selectedItemMutable

    /**
     * Two-tier selection:
     *   - `groups` (the top dropdown) holds the countries, framed by "ALL" and "OTHER".
     *   - `subGroups` (the second dropdown) holds the categories of the selected country; for
     *     "ALL" it holds every category plus the virtual Recently Added, All Channels,
     *     Recently Watched and Favourites entries.
     */
    fun fetchCountries() {
        PurpleSDK.db.category().getCategoryGroupByStreamType(
            type = PSStreamType.LIVE,
            filterContent = true,
            isAdult = appData.shouldFilterAdult()
        ) { categories ->
            val groups = ArrayList<CategoryModel>()
            // "ALL" always comes first and "OTHER" always comes last, even when the lookup returns
            // null.
            groups.add(CategoryModel("ALL", PSStreamType.LIVE))
            categories?.let { groups.addAll(it) }
            groups.add(CategoryModel("OTHER", PSStreamType.LIVE))
            this.groupsMutable.value = groups
        }
    }

    fun loadCategories(country: String?) {
        // "ALL" is the entry that fetchCountries puts first in groups.
        if (country == "ALL") {
            // ALL mode: flat list of every category + the 4 virtual categories on top.
            PurpleSDK.db.category().getAllCategory(PSStreamType.LIVE, filterContent = true) { categories ->
                val subGroups = ArrayList(categories ?: emptyList())
                // Each insert goes at index 0, so the final order is Recently Added, All Channels,
                // Recently Watched, Favourites, then the stored categories.
                subGroups.add(0, CategoryModel("Favourites", PSStreamType.LIVE))
                subGroups.add(0, CategoryModel("Recently Watched", PSStreamType.LIVE))
                subGroups.add(0, CategoryModel("All Channels", PSStreamType.LIVE))
                subGroups.add(0, CategoryModel("Recently Added", PSStreamType.LIVE))
                this.subGroupsMutable.value = subGroups
            }
        } else {
            PurpleSDK.db.category().getCategoryByCountry(
                type = PSStreamType.LIVE,
                country = country ?: "",
                filterContent = true,
                isAdult = appData.shouldFilterAdult()
            ) { categories ->
                this.subGroupsMutable.value = categories
            }
        }
    }

    fun loadChannelCount(category: String, isPlaylistTypeDb: Boolean) {
        // These keys must match the virtual category names added in loadCategories exactly; any
        // other name is treated as a real category.
        when (category) {
            "All Channels" -> liveTvBuilder.searchAndSortCount(
                filterContent = true,
                isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelCountMutable.value = it
            }

            "Favourites" -> liveTvBuilder.searchAndSortByFavoriteCount(
                filterContent = true,
                isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelCountMutable.value = it
            }

            "Recently Watched" -> {
                PurpleSDK.db.history().getLastPlayedList(PSStreamType.LIVE) { list ->
                    // Hidden history must read as an empty category.
                    if (AppDeviceHolder.instance.getBoolean(
                            PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT, false
                        )
                    ) channelCountMutable.value = 0L
                    else channelCountMutable.value = list?.size?.toLong()
                }
            }

            // "Recently Added" is capped, so its count is the cap.
            "Recently Added" -> {
                // Reports the cap, not the number of rows getRecentlyAdded will actually return.
                channelCountMutable.value = RECENTLY_ADDED_LIMIT
            }

            else -> liveTvBuilder.searchAndSortByCategoryCount(
                category,
                filterContent = true,
                isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelCountMutable.value = it
            }
        }
    }

    fun loadChannels(canPaginate: Boolean, category: String, startIndex: Int, isPlaylistTypeDb: Boolean) {
        // When canPaginate is true, the whole category is loaded at once. Otherwise only "All
        // Channels" and real categories load one RECS_PER_PAGE page at startIndex. The three other
        // virtual categories load the same way in both branches.
        if (canPaginate) when (category) {
            "All Channels" -> liveTvBuilder.searchAndSort(
                filterContent = true,
                isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }

            "Favourites" -> liveTvBuilder.searchAndSortByFavorite(
                filterContent = true,
                isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }

            "Recently Watched" -> loadRecentlyWatched()

            // for "Recently Added", capped at RECENTLY_ADDED_LIMIT.
            "Recently Added" -> liveTvBuilder.getRecentlyAdded(
                RECENTLY_ADDED_LIMIT.toInt(),
                isPlaylistTypeDb,
                true
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }

            else -> liveTvBuilder.searchAndSortByCategory(
                category,
                filterContent = true,
                isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }
        } else when (category) {
            "All Channels" -> liveTvBuilder.searchAndSortPage(
                RECS_PER_PAGE, pageOffset(startIndex), filterContent = true, isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }

            "Favourites" -> liveTvBuilder.searchAndSortByFavorite(
                filterContent = true,
                isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }

            "Recently Watched" -> loadRecentlyWatched()

            "Recently Added" -> liveTvBuilder.getRecentlyAdded(
                RECENTLY_ADDED_LIMIT.toInt(), isPlaylistTypeDb, true
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }

            else -> liveTvBuilder.searchAndSortByCategoryPage(
                category, RECS_PER_PAGE, pageOffset(startIndex), filterContent = true, isPlaylistTypeDb = isPlaylistTypeDb
            ) {
                this@LiveTvViewModel.channelsMutable.value = it
            }
        }
    }

    /**
     * Used by [loadChannels] when category is "Recently Watched". Honours the
     * "hide recently-watched content" toggle; the channels are published once the
     * lookup of the last history entry has returned.
     */
    fun loadRecentlyWatched() {
        // This one list is both filled and published, so an empty result still replaces the
        // previous channels.
        val recentWatchMovieList = ArrayList<BaseModel>()
        val shouldHideContent = AppDeviceHolder.instance.getBoolean(
            PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT, false
        )
        if (shouldHideContent) {
            channelsMutable.value = recentWatchMovieList
            return
        }
        PurpleSDK.db.history().getLastPlayedList(PSStreamType.LIVE) { list ->
            if (!list.isNullOrEmpty()) {
                // Sorts by last_watch_at in ascending order, so the oldest entry comes first.
                // Entries with a null timestamp sort before all others, because compareValues
                // treats null as the smallest value.
                val lastPlayedList = list.sortedWith(
                    Comparator { o1, o2 -> compareValues(o1.last_watch_at?.toLong(), o2.last_watch_at?.toLong()) }
                )
                // Launched in viewModelScope, so the lookups stop when this ViewModel is cleared.
                viewModelScope.launch(AppServices.tertiaryInstance) {
                    for ((index, historyModel) in lastPlayedList.withIndex()) {
                        liveTvBuilder.getLiveTvByStreamIdScopeOff(
                            historyModel.stream_id ?: "", true
                        ) { live ->
                            live?.let { recentWatchMovieList.add(it) }
                            // Publishes from the callback of the last history entry. An entry
                            // whose lookup returns null adds no channel but still counts toward
                            // reaching that index.
                            if (index == lastPlayedList.lastIndex) {
                                channelsMutable.value = recentWatchMovieList
                            }
                        }
                    }
                }
            } else {
                channelsMutable.value = recentWatchMovieList
            }
        }
    }

    fun selectItem(item: BaseModel) {
        this.selectedItemMutable.value = item
    }

}
