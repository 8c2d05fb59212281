/*
 * Backs a movie-browsing screen by exposing LiveData for the category list, a count, the movie
 * list, media details and the selected item, each filled from PurpleSDK database callbacks or a
 * VOD-details request. loadCategories puts four fixed pseudo-categories, identified by display
 * name, ahead of the stored VOD categories. loadCount and loadMovies branch on those same string
 * literals, so the three places must stay in sync. Every category's movies are written to the
 * single recentMovies stream, so each load replaces whatever the previous one published.
 */
package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.VodDaoBuilder
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoviesViewModel : BaseViewModel() {
    /**
     * With lazy, PurpleSDK.db.vod() runs only on the first read of vodDao, and that same builder
     * is returned from then on.
     */
    private val vodDaoLazy = lazy { PurpleSDK.db.vod() }
    val vodDao: VodDaoBuilder get() = vodDaoLazy.value
    /**
     * Used both as the count reported for "Recently Added" and as the amount requested when
     * loading that list.
     */
    private val recentlyAddedLimit = 50L
    /**
     * Only the paged "All Movies" query uses this, as its row limit.
     */
    private val pageSize = 200

    val categoriesSource = MutableLiveData<List<CategoryModel>>()
    val categories: LiveData<List<CategoryModel>> = categoriesSource

    val categoryListSource = MutableLiveData<List<CategoryModel>>()
    val categoryList: LiveData<List<CategoryModel>> = categoryListSource

    private val mediaInfoSource = MutableLiveData<MediaInfoModel?>()
    val mediaInfo: LiveData<MediaInfoModel?> = mediaInfoSource

    private val countSource = MutableLiveData<Long>()
    val count: LiveData<Long> = countSource

    private val recentMoviesSource = MutableLiveData<List<BaseModel>>()
    val recentMovies: LiveData<List<BaseModel>> = recentMoviesSource

    private val selectedItemSource = MutableLiveData<Any>()
    val selectedItem: LiveData<Any> = selectedItemSource

    /**
     * Rebuilds the recently watched list from VOD history, newest first, and publishes it to
     * recentMovies. The empty list goes out at once when hidden or when there is no history;
     * otherwise it is posted later from a background coroutine.
     */
    private fun loadRecentlyWatchedMovies() {
        val recentWatchMovieList: MutableList<BaseModel> = ArrayList()
        val hideReWatchedContent = AppDeviceHolder.getBoolean(
            PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT,
            false
        )
        // The hide preference short-circuits before any history query, so observers get an empty
        // list synchronously.
        if (hideReWatchedContent) {
            //show the empty list
            recentMoviesSource.value = recentWatchMovieList
        } else {
            PurpleSDK.db.history()
                .getLastPlayedList(
                    PSStreamType.VOD
                ) { lastVodList: List<HistoryModel>? ->
                    lastVodList?.takeIf { it.isNotEmpty() }?.let { list ->
                        val sortedList = list.sortedByDescending { it.last_watch_at?.toLong() }
                        // The lookups run on the IO dispatcher, so publishing must use postValue
                        // rather than value.
                        viewModelScope.launch(Dispatchers.IO) {
                            sortedList.forEachIndexed { index, model ->
                                vodDao.getMovieByStreamIdScopeOff(model.stream_id.orEmpty(), true) { data ->
                                    data?.let {
                                        recentWatchMovieList.add(it)
                                    }
                                    // The list is published from the callback of the last history
                                    // entry. Entries whose movie lookup returns null are skipped,
                                    // so three history rows with the middle movie missing publish
                                    // a list of two.
                                    if (index == sortedList.lastIndex) {
                                        recentMoviesSource.postValue(recentWatchMovieList)
                                    }
                                }
                            }
                        }
                    } ?: run {
                        // A null or empty history list publishes the empty list.
                        recentMoviesSource.value = recentWatchMovieList
                    }
                }

        }
    }

    fun loadCategories() {
        PurpleSDK.db.category().getAllCategory(
            streamType = PSStreamType.VOD,
            isDesc = true
        )
        { vodCategoryList: List<CategoryModel>? ->
            // Prepend the fixed movie categories
            (vodCategoryList ?: emptyList()).toMutableList().let { list ->
                list.apply {
                    // Each add inserts at index 0, so the final order is the reverse of these
                    // lines: Recently Added, All Movies, Recently Watched, Favourites, then the
                    // database categories.
                    add(0, CategoryModel("Favourites", PSStreamType.VOD))
                    add(0, CategoryModel("Recently Watched", PSStreamType.VOD))
                    add(0, CategoryModel("All Movies", PSStreamType.VOD))
                    add(0, CategoryModel("Recently Added", PSStreamType.VOD))
                }
                categoryListSource.value = list
            }
        }
    }

    /**
     * Reports how many items a category holds. Any categoryId that is not one of the four fixed
     * names is treated as a real category id.
     */
    fun loadCount(categoryId: String) {
        when (categoryId) {
            "Recently Added" -> {
                // Recently Added
                countSource.value = recentlyAddedLimit
            }

            "Recently Watched" -> {
                val hideReWatchedContent = AppDeviceHolder.getBoolean(
                    PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT,
                    false
                )
                // Mirrors the hide check in loadRecentlyWatchedMovies, so the count reads 0 when
                // that list is forced empty.
                if (hideReWatchedContent) {
                    //show the empty list
                    countSource.value = 0
                } else {
                    // Recently Watched
                    PurpleSDK.db.history().getLastPlayedList(
                        PSStreamType.VOD
                    ) { lastVodList ->
                        countSource.value = lastVodList?.size?.toLong()
                    }
                }
            }

            "All Movies" -> {
                // All Movies
                vodDao.searchAndSortCount(
                ) { count -> countSource.value = count?.toLong() }
            }

            "Favourites" -> {
                vodDao.getFavoriteCount(
                )  { count -> countSource.value = count?.toLong() }
            }

            else -> {
                // Fallback for real category ids from the database list.
                vodDao.searchAndSortByCategoryCount(
                    categoryId = categoryId,
                ) { vodMovie -> countSource.value = vodMovie?.toLong() }
            }
        }
    }

    /**
     * The list is replaced, not appended. isFirstPage only matters for "All Movies": the first
     * call uses the unpaged query and later calls use searchAndSortPage. Every other category
     * reruns its full query each time.
     */
    fun loadMovies(isFirstPage: Boolean, categoryId: String, page: Int) {
        if (isFirstPage) {
            when (categoryId) {
                "Recently Added" -> {
                    // Recently Added
                    vodDao.getRecentlyAdded(
                        amount = recentlyAddedLimit.toInt(),
                        isDesc = true
                    ) { movies -> recentMoviesSource.value = movies }
                }

                "Recently Watched" -> {
                    // Unlike the other branches, this one may publish asynchronously through
                    // postValue.
                    loadRecentlyWatchedMovies()
                }

                "All Movies" -> {
                    // All Movies
                    vodDao.searchAndSort(
                        sortViaNewAdded = PSSortOption.RECENTLY_ADDED,
                        isDesc = true,
                    ) { movies -> recentMoviesSource.value = movies }
                }

                "Favourites" -> {
                    // Favourites
                    vodDao.searchAndSortByFavorite(
                        isDesc = true
                    ) { vodMovie -> recentMoviesSource.value = vodMovie }
                }

                else -> {
                    vodDao.searchAndSortByCategory(
                        categoryId = categoryId,
                        sortViaNewAdded = PSSortOption.RECENTLY_ADDED,
                        isDesc = true
                    ) { vodMovie -> recentMoviesSource.value = vodMovie }
                }
            }
        } else {
            // Load a further page; only "All Movies" is paged
            when (categoryId) {
                "Recently Added" -> {
                    // Recently Added
                    vodDao.getRecentlyAdded(
                        amount = recentlyAddedLimit.toInt(),
                        isDesc = true
                    ) { movies -> recentMoviesSource.value = movies }
                }

                "Recently Watched" -> {
                    loadRecentlyWatchedMovies()
                }

                "All Movies" -> {
                    // All Movies
                    vodDao.searchAndSortPage(
                        limit = pageSize,
                        offset = FormatUtils.pageOffset(page),
                        sortViaNewAdded = PSSortOption.RECENTLY_ADDED,
                        isDesc = true
                    ) { movies -> recentMoviesSource.value = movies }
                }

                "Favourites" -> {
                    // Favourites
                    vodDao.searchAndSortByFavorite(
                        isDesc = true
                    ) { vodMovie -> recentMoviesSource.value = vodMovie }
                }

                else -> {
                    vodDao.searchAndSortByCategory(
                        categoryId = categoryId,
                        sortViaNewAdded = PSSortOption.RECENTLY_ADDED,
                        isDesc = true
                    ) { vodMovie -> recentMoviesSource.value = vodMovie }
                }
            }
        }
    }

    /**
     * Fetches details for one stream. An error sets mediaInfo to null, so details from an earlier
     * stream are not left showing. The handlers are attached before execute() starts the request.
     */
    fun loadMediaInfo(streamId: String) {
        PurpleSDK.getVodDetails(streamId)
            .onDescriptionResponse { info ->
                mediaInfoSource.value = info
            }
            .onError { _ ->
                mediaInfoSource.value = null
            }.execute()

    }
    /**
     * Holds the last selection as Any, so observers must check its type before use.
     */
    fun selectItem(item: Any) {
        selectedItemSource.value = item
    }
}
