/*
 * Builds the data behind a home screen and exposes it to observers as read-only LiveData.
 * fetchData reads the home layout from the app settings, turns each configured id list into rows
 * through the private load helpers, which look items up in the SDK database, and posts the
 * finished row list once. fetchDetails, fetchEpg and fetchNotification each fill their own holder
 * with the result of an SDK or repository request. They publish null or an empty list when a
 * request fails or EPG is turned off. The holders are independent, so the fetch methods can be
 * called in any order.
 */
package io.nn.neun

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.models.HomeRowModel
import com.video.tv.player.models.NotificationModel
import com.video.tv.player.utils.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(var appData: AppData, val apiRepository: ApiRepository) : BaseViewModel() {

    /**
     * Kept private and exposed only through liveRows, so only this class publishes rows.
     */
    private val liveRowsData = MutableLiveData<List<HomeRowModel>>()
    val liveRows: LiveData<List<HomeRowModel>> get() = liveRowsData

    /**
     * fetchEpg publishes an empty list here when EPG is disabled in appData.
     */
    private val epgData = MutableLiveData<List<EPGModelDescription>?>()
    val epg: LiveData<List<EPGModelDescription>?> get() = epgData

    /**
     * Set by fetchDetails: the description on success and null after a failed request.
     */
    private val mediaInfoData = MutableLiveData<MediaInfoModel?>()
    val mediaInfo: LiveData<MediaInfoModel?> get() = mediaInfoData

    private val notificationData = MutableLiveData<NotificationModel?>()
    val notification: LiveData<NotificationModel?> get() = notificationData

    /*                      FETCH DATA FUNCTIONS                                 */


    fun fetchData( context: Context) {
        // Runs on the IO dispatcher so the database lookups stay off the main thread, which is why
        // the result is published with postValue rather than by assigning value.
        viewModelScope.launch(Dispatchers.IO) {
            // Rows are added in a fixed order: live, movies, series, then each top pick in the
            // order it is listed.
            val rows = ArrayList<HomeRowModel>()
            // If the settings or their home section is missing, nothing is added and an empty list
            // is still posted, so observers get an update either way.
            AppDeviceHolder.getAppSetting()?.data?.home?.let { homeModel ->
                loadLiveTv(homeModel.live_channel_id, false).let {
                    StringEmptyCheck.ifNotEmpty(it) {
                        val title = context.resources.getString(R.string.live)
                        rows.add(HomeRowModel(PSStreamType.LIVE, title, it))
                    }
                }
                loadMovies(homeModel.movies_id, false).let {
                    StringEmptyCheck.ifNotEmpty(it) {
                        val title = context.resources.getString(R.string.latest_movie)
                        rows.add(HomeRowModel(PSStreamType.VOD, title, it))
                    }
                }
                loadSeries(homeModel.shows_id, false).let {
                    StringEmptyCheck.ifNotEmpty(it) {
                        val title = context.resources.getString(R.string.latest_series)
                        rows.add(HomeRowModel(PSStreamType.SERIES, title, it))
                    }
                }
                // A pick whose type matches none of the three ContentType values adds no row.
                homeModel.top_picks?.forEach { picks ->
                    AppLogger.log("fetchData >> custom row = $picks")
                    when (picks.type) {
                        ContentType.LIVE_TV.value -> {
                            loadLiveTv(picks.ids, false).let {
                                StringEmptyCheck.ifNotEmpty(it) {
                                    var title = picks.title
                                    // An untitled pick takes the recently added label as its row
                                    // title.
                                    if (title == null) {
                                        title = context.resources.getString(R.string.recently_added)
                                    }
                                    rows.add(HomeRowModel(PSStreamType.LIVE, title, it))
                                }
                            }
                        }

                        ContentType.MOVIE.value -> {
                            loadMovies(picks.ids, false).let {
                                StringEmptyCheck.ifNotEmpty(it) {
                                    var title = picks.title
                                    if (title == null) {
                                        title = context.resources.getString(R.string.recently_added)
                                    }
                                    rows.add(HomeRowModel(PSStreamType.VOD, title, it))
                                }
                            }
                        }

                        ContentType.SERIES.value -> {
                            loadSeries(picks.ids, false).let {
                                StringEmptyCheck.ifNotEmpty(it) {
                                    var title = picks.title
                                    if (title == null) {
                                        title = context.resources.getString(R.string.recently_added)
                                    }
                                    rows.add(HomeRowModel(PSStreamType.SERIES, title, it))
                                }
                            }
                        }
                    }
                }
            }
            liveRowsData.postValue(rows)
        }
    }

    /**
     * Any type other than VOD, including LIVE, is requested as series details. Both branches
     * replace mediaInfo, so a failed lookup clears an item shown earlier.
     */
    fun fetchDetails(streamType: PSStreamType, streamId: String) {
        if (streamType == PSStreamType.VOD) {
            PurpleSDK.getVodDetails(streamId)
                .onDescriptionResponse { mediaInfoData.value = it }
                .onError { mediaInfoData.value = null }.execute()
        } else {
            PurpleSDK.getSeriesDetails(streamId)
                .onDescriptionResponse { mediaInfoData.value = it }
                .onError { mediaInfoData.value = null }.execute()
        }
    }

    /**
     * A null streamId is passed to the database lookup unchanged.
     */
    fun fetchEpg(streamId: String?) {
        // When EPG is disabled no lookup is made, and the empty list still gives observers an
        // update.
        if (appData.isEpgDisabled()) {
            epgData.value = emptyList()
        }else {
            PurpleSDK.db.epgDesc().getEPGById(streamId) {
                epgData.value = it
            }
        }
    }

    fun fetchNotification(userId: String?) {
        // A failed request publishes null, clearing any earlier notification; the failure comes on
        // the request's IO thread, so it is posted.
        apiRepository.getNotificationsWithCallback(userId, {
            notificationData.value = it
        }, {
            notificationData.postValue(null)
        })
    }

    /*                      LOAD DATA FUNCTIONS                                 */


    private fun loadLiveTv(ids: List<String>?, reload: Boolean = true): List<BaseModel> {
        // The lookups report through callbacks, and the returned list holds whatever they have
        // added when the loop ends. A null id list, or ids with no match, gives an empty result.
        val list = ArrayList<BaseModel>()
        ids?.forEach {
            PurpleSDK.db.liveTv().getLiveTvByStreamIdScopeOff(it, true) {
                it?.let {
                    list.add(it)
                }
            }
        }
        // For example, ids [a, b] with no stored match and reload true return the recently added
        // channels instead of an empty list.
        if (list.isEmpty() && reload) {
            return loadRecent(PSStreamType.LIVE)
        }
        return list
    }

    /**
     * Follows the same pattern as loadLiveTv for movies: unmatched ids are skipped, and an empty
     * result falls back to recent movies only when reload is true.
     */
    private fun loadMovies(ids: List<String>?, reload: Boolean = true): List<BaseModel> {
        val list = ArrayList<BaseModel>()
        ids?.forEach {
            PurpleSDK.db.vod().getMovieByStreamIdScopeOff(it, true) {
                it?.let {
                    list.add(it)
                }
            }
        }
        if (list.isEmpty() && reload) {
            return loadRecent(PSStreamType.VOD)
        }
        return list
    }

    /**
     * Follows the same pattern as loadLiveTv for series. The lookup is by series id, and an empty
     * result falls back to recent series only when reload is true.
     */
    private fun loadSeries(ids: List<String>?, reload: Boolean = true): List<BaseModel> {
        val list = ArrayList<BaseModel>()
        ids?.forEach {
            PurpleSDK.db.series().getSeriesBySeriesIdScopeOff(it, true) {
                it?.let {
                    list.add(it)
                }
            }
        }
        if (list.isEmpty() && reload) {
            return loadRecent(PSStreamType.SERIES)
        }
        return list
    }

    /**
     * Passes a limit of 50 to the recently added query of the matching table and copies the items
     * the callback delivers. A null or empty callback result leaves the list empty.
     */
    private fun loadRecent(streamType: PSStreamType): List<BaseModel> {
        val list = ArrayList<BaseModel>()
        // Stream types other than LIVE, VOD and SERIES match the empty else branch and return an
        // empty list.
        when (streamType) {
            PSStreamType.LIVE -> {
                PurpleSDK.db.liveTv().getRecentlyAddedScopeOff(50) {
                    if (it!=null&&it.isNotEmpty()) {
                        list.addAll(it)
                    }
                }
            }

            PSStreamType.VOD -> {
                PurpleSDK.db.vod().getRecentlyAddedScopeOff(50) {
                    if (it!=null&&it.isNotEmpty()) {
                        list.addAll(it)
                    }
                }
            }

            PSStreamType.SERIES -> {
                PurpleSDK.db.series().getRecentlyAddedScopeOff(50) {
                    if (it!=null&&it.isNotEmpty()) {
                        list.addAll(it)
                    }
                }
            }

            else -> {}
        }
        return list
    }


}
