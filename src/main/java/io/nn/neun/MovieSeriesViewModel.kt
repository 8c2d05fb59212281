package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * The details screen's data: the film's or series' details from the provider ([mediaInfo]), its
 * TMDB overview, cast, crew and images ([tmdbInfo]), and the favourite and logo it saves.
 */
class MovieSeriesViewModel(private val apiRepository: ApiRepository) : BaseViewModel() {
    private val mediaInfoSource = MutableLiveData<MediaInfoModel>()
    val mediaInfo: LiveData<MediaInfoModel> = mediaInfoSource

    private val tmdbInfoSource = MutableLiveData<TmdbDetailsModel>()
    val tmdbInfo: LiveData<TmdbDetailsModel> = tmdbInfoSource

    /** get_vod_info or get_series_info; then the TMDB details of what it names. A failed request posts null. */
    fun fetchMediaInfo(streamType: PSStreamType, id: String) {
        val request = if (streamType == PSStreamType.SERIES) PurpleSDK.getSeriesDetails(id) else PurpleSDK.getVodDetails(id)
        request.onDescriptionResponse { info ->
            mediaInfoSource.value = info
            fetchDetails(streamType, info.tmdb_id, info.name)
        }.onError { mediaInfoSource.value = null }.execute()
    }

    /** TMDB details by [tmdbId], or by [name] without one (the panel's TMDB search types: 1 film, 2 series). */
    fun fetchDetails(streamType: PSStreamType, tmdbId: String?, name: String?) {
        apiRepository.getTmdbDetailsWithCallback(if (streamType == PSStreamType.SERIES) 2 else 1, tmdbId, name) {
            tmdbInfoSource.value = it
        }
    }

    fun updateFavourite(streamType: PSStreamType, id: String, favourite: Boolean) {
        if (streamType == PSStreamType.SERIES) PurpleSDK.db.series().updateFavourite(id, favourite)
        else PurpleSDK.db.vod().updateFavourite(id, favourite)
    }

    fun updateLogo(streamType: PSStreamType, uid: Long, logoUrl: String) {
        if (streamType == PSStreamType.SERIES) PurpleSDK.db.series().updateLogo(uid, logoUrl)
        else PurpleSDK.db.vod().updateLogo(uid, logoUrl)
    }
}

/** The details screen's view model under the name ActivityViewModelLazy resolves. */
typealias DetailViewModel = MovieSeriesViewModel
