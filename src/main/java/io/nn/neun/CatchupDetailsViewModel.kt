package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.video.tv.player.player.CatchupTimestampComparator
import java.text.SimpleDateFormat
import java.util.Locale

/** A catch-up channel's guide and its archive, from the programme guide in the database. */
class CatchupDetailsViewModel : ViewModel() {
    private val _epgPrograms = MutableLiveData<List<EPGModelDescription>?>()
    val epgPrograms: LiveData<List<EPGModelDescription>?> = _epgPrograms

    private val _catchupMap = MutableLiveData<Map<String, List<CatchupShowModel>>?>()

    /** The archived programmes by day ("yyyy-MM-dd"), each day's earliest first. */
    val catchupMap: LiveData<Map<String, List<CatchupShowModel>>?> = _catchupMap

    fun loadEpg(epgChannelId: String?) = PurpleSDK.db.epgDesc().getEPGById(epgChannelId) { _epgPrograms.value = it }

    /**
     * The programmes of channel [streamId] that have ended within its archive window (its
     * tv_archive_duration in days, up to now); null for an unknown channel.
     */
    fun loadCatchup(streamId: String?) {
        PurpleSDK.db.liveTv().getLiveTvByStreamId(streamId.orEmpty()) { channel ->
            if (channel == null) {
                _catchupMap.value = null
                return@getLiveTvByStreamId
            }
            val now = System.currentTimeMillis()
            val from = now - channel.tv_archive_duration.parseIntOrZero() * DAY_MILLIS
            PurpleSDK.db.epgDesc().getEPGById(channel.epg_channel_id) { programmes ->
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val start = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                _catchupMap.value = programmes.orEmpty()
                    .filter { it.start_time >= from && it.end_time <= now }
                    .map { CatchupShowModel(channel.stream_id, start.format(it.start_time), it.start_time / 1000, it.end_time / 1000, it.programme_title) }
                    .sortedWith(CatchupTimestampComparator())
                    .groupBy { day.format(it.start_timestamp * 1000) }
            }
        }
    }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
