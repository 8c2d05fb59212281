/*
 * Loads what the favourites screen shows: the favourite live, movie and series rows, one title's
 * details, and a channel's programme descriptions. Each load answers through a callback and hands
 * its result to a LiveData with postValue, so the UI observes it on the main thread whatever
 * thread the callback runs on. loadHomeRows nests the three queries, so each one starts only after
 * the previous one has answered.
 */
package io.nn.neun

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.models.HomeRowModel

class FavoriteViewModel : BaseViewModel() {
    private val _homeRows = MutableLiveData<ArrayList<HomeRowModel>>()
    val homeRows: LiveData<ArrayList<HomeRowModel>> = _homeRows

    private val _epg = MutableLiveData<List<EPGModelDescription>?>()
    val epg: LiveData<List<EPGModelDescription>?> = _epg

    private val _mediaInfo = MutableLiveData<MediaInfoModel?>()
    val mediaInfo: LiveData<MediaInfoModel?> = _mediaInfo

    // Rows are posted only after live, movies and series have all been queried.
    fun loadHomeRows(context: Context) {
        // The nesting fixes the row order: live first, then movies, then series, each added only
        // when its list is non-empty.
        PurpleSDK.db.liveTv().searchAndSortByFavorite(
            null, null, true
        ) { liveStreams ->
            val rows = ArrayList<HomeRowModel>()

            // A null result leaves its row out. The list still reaches _homeRows when all three
            // are null, just empty.
            liveStreams?.ifNotEmpty {
                rows.add(HomeRowModel(PSStreamType.LIVE, context.resources.getString(R.string.live), liveStreams))
            }

            PurpleSDK.db.vod().searchAndSortByFavorite(
                null, null, true
            ) { vods ->
                vods?.ifNotEmpty {
                    rows.add(HomeRowModel(PSStreamType.VOD, context.resources.getString(R.string.movies), vods))
                }

                PurpleSDK.db.series().searchAndSortByFavorite(
                    null, null, true
                ) { series ->
                    series?.ifNotEmpty {
                        rows.add(HomeRowModel(PSStreamType.SERIES, context.resources.getString(R.string.series), series))
                    }

                    // All three callbacks fill the same rows list, and it is posted once, from the
                    // innermost callback.
                    _homeRows.postValue(rows)
                }
            }
        }
    }

    /**
     * Both branches post to the same _mediaInfo; an error posts null, which replaces any details
     * shown before.
     */
    fun loadDetails(streamType: PSStreamType, streamId: String) {
        // Every type other than VOD, LIVE included, is looked up as series details.
        if (streamType == PSStreamType.VOD) {
            PurpleSDK.getVodDetails(streamId)
                .onDescriptionResponse { _mediaInfo.postValue(it) }
                .onError { _mediaInfo.postValue(null) }
                .execute()
        } else {
            PurpleSDK.getSeriesDetails(streamId)
                .onDescriptionResponse { _mediaInfo.postValue(it) }
                .onError { _mediaInfo.postValue(null) }
                .execute()
        }
    }

    fun loadEpg(epgId: String?) {
        // epgId is passed on as given, null included, and the result, which may be null, is posted
        // unchanged.
        PurpleSDK.db.epgDesc().getEPGById(epgId) { epgs ->
            _epg.postValue(epgs)
        }
    }
}
