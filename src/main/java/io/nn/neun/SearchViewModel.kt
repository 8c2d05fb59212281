package io.nn.neun

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.models.HomeRowModel

/**
 * The search screen's rows: channels, films and series whose names contain the search text, one
 * row per type that has matches. With no text (the default) every channel, film and series is listed.
 */
class SearchViewModel : ViewModel() {
    private val results = MutableLiveData<List<HomeRowModel>>()

    fun searchResults(): LiveData<List<HomeRowModel>> = results

    fun loadDefault(context: Context) = search(context, "")

    fun search(context: Context, text: String) {
        val res = context.resources
        PurpleSDK.db.liveTv().searchAndSort(text) { live ->
            PurpleSDK.db.vod().searchAndSort(text) { vods ->
                PurpleSDK.db.series().searchAndSort(text) { series ->
                    results.postValue(listOfNotNull(
                        live?.takeIf { it.isNotEmpty() }?.let { HomeRowModel(PSStreamType.LIVE, res.getString(R.string.live), it) },
                        vods?.takeIf { it.isNotEmpty() }?.let { HomeRowModel(PSStreamType.VOD, res.getString(R.string.movies), it) },
                        series?.takeIf { it.isNotEmpty() }?.let { HomeRowModel(PSStreamType.SERIES, res.getString(R.string.series), it) },
                    ))
                }
            }
        }
    }
}
