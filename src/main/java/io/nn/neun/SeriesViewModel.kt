package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The series screen's data: its categories (the fixed ones first) or genres for the category
 * dialog, the picked category, the count and the pages of series in it, and the focused series'
 * details. "All Series" is paged by [PAGE_SIZE] on TV; every other list comes whole.
 */
class SeriesViewModel : BaseViewModel() {
    private val seriesDao get() = PurpleSDK.db.series()

    private val categories = MutableLiveData<List<CategoryModel>?>()
    private val selectedCategory = MutableLiveData<Any>()
    private val seriesCount = MutableLiveData<Long?>()
    private val seriesList = MutableLiveData<List<BaseModel>?>()
    private val mediaInfo = MutableLiveData<MediaInfoModel?>()

    fun categoryList(): LiveData<List<CategoryModel>?> = categories

    /** The dialog clears the delivered list through it once shown. */
    fun categoryEvent(): MutableLiveData<List<CategoryModel>?> = categories

    fun getSelectedCategory(): LiveData<Any> = selectedCategory
    fun getSeriesCount(): LiveData<Long?> = seriesCount
    fun getSeriesList(): LiveData<List<BaseModel>?> = seriesList
    fun getMediaInfo(): LiveData<MediaInfoModel?> = mediaInfo

    /** The series categories, after Recently Added, All Series, Recently Watched and Favourites; or the genres. */
    fun loadCategories(byGenre: Boolean) {
        if (byGenre) {
            seriesDao.getGenres { genres -> categories.value = genres.map { CategoryModel(it, PSStreamType.SERIES) } }
        } else {
            PurpleSDK.db.category().getAllCategory(streamType = PSStreamType.SERIES, isDesc = true) { stored ->
                categories.value = FIXED.map { CategoryModel(it, PSStreamType.SERIES) } + stored.orEmpty()
            }
        }
    }

    fun selectCategory(category: CategoryModel) {
        selectedCategory.value = category
    }

    /** How many series [category] (a fixed name or a category id) or [genre] holds. */
    fun loadSeriesCount(category: String, genre: String) {
        val post: (Long?) -> Unit = { seriesCount.value = it }
        when {
            genre.isNotEmpty() -> seriesDao.searchCount(null, false, genre, post)
            category == RECENTLY_ADDED -> post(RECENT_LIMIT.toLong())
            category == RECENTLY_WATCHED -> loadRecentlyWatched { post(it.size.toLong()) }
            category == ALL_SERIES -> seriesDao.searchCount(null, false, "", post)
            category == FAVOURITES -> seriesDao.searchCount(null, true, "", post)
            else -> seriesDao.searchCount(category, false, "", post)
        }
    }

    /** Page [page] (from 1) of [category] or [genre]: one page of [PAGE_SIZE] for All Series on TV, the whole list otherwise. */
    fun loadSeries(isMobile: Boolean, category: String, page: Int, genre: String) {
        val post: (List<BaseModel>?) -> Unit = { seriesList.value = it }
        when {
            genre.isNotEmpty() -> seriesDao.searchPage(null, false, genre, -1, 0, post)
            category == RECENTLY_ADDED -> seriesDao.searchPage(null, false, "", RECENT_LIMIT, 0, post)
            category == RECENTLY_WATCHED -> loadRecentlyWatched(post)
            category == ALL_SERIES && !isMobile -> seriesDao.searchPage(null, false, "", PAGE_SIZE, (page - 1) * PAGE_SIZE, post)
            category == ALL_SERIES -> seriesDao.searchPage(null, false, "", -1, 0, post)
            category == FAVOURITES -> seriesDao.searchPage(null, true, "", -1, 0, post)
            else -> seriesDao.searchPage(category, false, "", -1, 0, post)
        }
    }

    /** The series last watched, most recent first, once each (none while the setting hides recently watched). */
    private fun loadRecentlyWatched(onResult: (List<BaseModel>) -> Unit) {
        if (AppDeviceHolder.getBoolean(PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT, false)) return onResult(emptyList())
        PurpleSDK.db.history().getLastPlayedList(PSStreamType.SERIES) { history ->
            val ids = history.orEmpty().sortedByDescending { it.last_watch_at?.toLongOrNull() ?: 0 }.mapNotNull { it.series_id }.distinct()
            viewModelScope.launch(Dispatchers.IO) {
                val series = ids.mapNotNull { id -> var found: BaseModel? = null; seriesDao.getSeriesBySeriesIdScopeOff(id, true) { found = it }; found }
                withContext(Dispatchers.Main) { onResult(series) }
            }
        }
    }

    fun fetchMediaInfo(seriesId: String) {
        PurpleSDK.getSeriesDetails(seriesId).onDescriptionResponse { mediaInfo.value = it }.onError { mediaInfo.value = null }.execute()
    }

    companion object {
        const val RECENTLY_ADDED = "Recently Added"
        const val ALL_SERIES = "All Series"
        const val RECENTLY_WATCHED = "Recently Watched"
        const val FAVOURITES = "Favourites"
        private val FIXED = listOf(RECENTLY_ADDED, ALL_SERIES, RECENTLY_WATCHED, FAVOURITES)
        private const val RECENT_LIMIT = 50
        const val PAGE_SIZE = 200
    }
}
