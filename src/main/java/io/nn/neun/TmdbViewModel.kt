package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.models.TmdbEpisodeModel
import com.video.tv.player.models.TmdbRequestModel
import com.video.tv.player.models.TmdbSearchModel
import com.video.tv.player.models.TmdbSeasonModel
import java.util.concurrent.atomic.AtomicInteger

/** Status of a TMDB request on the panel, with the title the panel sends and the filter shows. */
enum class TmdbRequestStatus(val title: String) {
    ALL("All"), PENDING("Pending"), IN_PROGRESS("In Progress"), COMPLETE("Complete"), CANT_COMPLETE("Can't Complete")
}

/** What a TMDB request asks for, with the panel's type number. */
enum class TmdbRequestType(val value: Int) { MOVIE(1), SERIES(2), EPISODE(3) }

typealias TmdbMediaType = TmdbRequestType
typealias RequestType = TmdbRequestType
typealias RequestStatus = TmdbRequestStatus

/**
 * The TMDB request screens' data from the panel API: search results of films or series, the
 * user's requests, and the panel's answer (JSON text, or false on failure) to a request sent.
 * The hub's TmdbFragment and TmdbActivity call it by two sets of names.
 */
open class TmdbViewModel(private val api: ApiRepository) : BaseViewModel() {
    private val searchResults = MutableLiveData<TmdbSearchModel?>()
    private val requests = MutableLiveData<TmdbRequestModel?>()
    private val requestResponse = MutableLiveData<Any?>()

    fun getTmdbSearchResults(): LiveData<TmdbSearchModel?> = searchResults
    fun getTmdbRequests(): LiveData<TmdbRequestModel?> = requests
    fun getRequestResponse(): LiveData<Any?> = requestResponse

    private val latestSearch = AtomicInteger()

    /** Only the answer to the latest search shows: an earlier one may come back after it. */
    fun searchTmdb(streamType: PSStreamType, text: String?): Unit = latestSearch.incrementAndGet().let { search ->
        api.searchTmdbWithCallback(
            (if (streamType == PSStreamType.SERIES) TmdbRequestType.SERIES else TmdbRequestType.MOVIE).value, text,
            { if (search == latestSearch.get()) searchResults.value = it }, { if (search == latestSearch.get()) searchResults.postValue(null) },
        )
    }

    fun fetchTmdbRequests(userId: String?) =
        api.getTmdbRequestWithCallback(userId, { requests.value = it }, { requests.postValue(null) })

    fun sendTmdbRequest(
        resellerId: String?, userId: String?, type: Int, title: String?, date: String?, tmdbId: String?,
        posterPath: String?, overview: String?, episodeTmdbId: String? = null,
    ) = api.sendTmdbRequestWithCallback(
        ReportRequestBody(userId, resellerId, title = title, type = type, date = date, tmdb_id = tmdbId,
            episode_tmdb_id = episodeTmdbId, poster_path = posterPath, overview = overview),
    ) { requestResponse.postValue(it) }

    fun search(streamType: PSStreamType, text: String?) = searchTmdb(streamType, text)
    fun searchResultData() = getTmdbSearchResults()
    fun requestListData() = getTmdbRequests()
    fun sendRequestResult() = getRequestResponse()
    fun loadRequests(userId: String?) = fetchTmdbRequests(userId)
    fun sendRequest(resellerId: String?, userId: String?, type: Int, title: String?, date: String?, tmdbId: String?, posterPath: String?, overview: String?) =
        sendTmdbRequest(resellerId, userId, type, title, date, tmdbId, posterPath, overview)
}

/** A TMDB series' seasons and a season's episodes from the panel API, and the episode requests (TmdbSeriesDetailsActivity). */
class TmdbSeriesViewModel(private val api: ApiRepository) : TmdbViewModel(api) {
    private val seasonData = MutableLiveData<TmdbSeasonModel?>()
    private val episodeData = MutableLiveData<TmdbEpisodeModel?>()
    val seasons: LiveData<TmdbSeasonModel?> = seasonData
    val episodes: LiveData<TmdbEpisodeModel?> = episodeData
    val requestResult: LiveData<Any?> = getRequestResponse()

    /** Loads the seasons of the series [tmdbId]. */
    fun setTmdbId(tmdbId: String?) =
        api.searchSeasonWithCallback(tmdbId, { seasonData.value = it }, { seasonData.postValue(null) })

    fun loadEpisodes(tmdbId: String?, seasonNumber: Int) =
        api.searchEpisodeWithCallback(tmdbId, seasonNumber, { episodeData.value = it }, { episodeData.postValue(null) })

    fun sendRequest(
        resellerId: String?, userId: String?, type: Int, title: String?, date: String?, tmdbId: String?,
        episodeTmdbId: String?, posterPath: String?, overview: String?,
    ) = sendTmdbRequest(resellerId, userId, type, title, date, tmdbId, posterPath, overview, episodeTmdbId)
}
