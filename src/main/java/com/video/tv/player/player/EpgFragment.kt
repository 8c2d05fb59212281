/*
 * Shows a one-day live TV program guide for the channels of one category, built on
 * ProgramGuideFragment with EPGModel programmes. newInstance packs the arguments, onCreateView
 * applies them to fields and base-class setters, and requestProgramGuide loads channels with their
 * EPG from the SDK database, clips each programme to the chosen day on an IO coroutine and hands
 * the result to setData on the main thread. Focusing a schedule shows its details and, when the
 * stream changes, sets a preview URL and posts a delayed preview on a main-thread handler.
 * Selecting a schedule, refreshing, or pausing cancels that pending preview.
 */
package com.video.tv.player.player

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdknums.PSEventName
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.epgguide.ProgramGuideFragment
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.models.toSelectedCategoryModel
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppLogger
import org.threeten.bp.Instant
import io.nn.neun.EpgChannelListener
import io.nn.neun.EpgDayModel
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import kotlin.random.Random
import io.nn.neun.PrefKeys
import io.nn.neun.ProgramGuideChannel
import io.nn.neun.ProgramGuideSchedule
import io.nn.neun.DateUtils.formatTime
import io.nn.neun.getCategoryId
import io.nn.neun.withinDateBoundary
import org.threeten.bp.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Program guide screen whose schedules carry EPGModel payloads; the host activity receives channel
 * clicks through EpgChannelListener.
 */
@Suppress("DEPRECATION")
class EpgFragment : ProgramGuideFragment<EPGModel>() {


    /**
     * Assigned in onAttach only when the host context implements EpgChannelListener and cleared in
     * onDetach; while null, channel clicks are dropped.
     */
    private var listener: EpgChannelListener? = null
    /**
     * Read from the DISPLAY_CURRENT_EPISODE argument; when true, every guide load marks the first
     * channel as the selection, as a category selection does.
     */
    private var displayCurrentEpisode: Boolean = false

    /**
     * Selection handed to setData; it starts as the STREAM_ID argument and may be replaced by the
     * first channel's uid string during a load.
     */
    private var streamId = ""
    /**
     * Query key for searchCategoryChannelEPGAllChannels; it is set from the CATEGORY_ID argument
     * and again by onCategorySelected.
     */
    var categoryId = ""
    private var selectedId = ""
    private var firstChannelId = ""
    private val tag = EpgFragment::class.java.simpleName
    /**
     * Stream whose preview URL was set last, so repeated focus within one channel doesn't reset
     * the URL or restart the timer; onPause clears it so the next focus schedules again.
     */
    private var lastScheduledStreamId: String? = ""
    private val appData: AppData by inject()


    companion object {

        // Builds the argument bundle read back in onCreateView; the previous category is stored
        // only when non-null, converted with toSelectedCategoryModel.
        fun newInstance(
            uid: String,
            categoryId: String,
            categoryName: String,
            epgDayList: List<EpgDayModel>,
            displayCurrentEpisode: Boolean = false,
            showRefreshEpg: Boolean = true,
            previousSelectedCategoryModel: CategoryModel? = null
        ): EpgFragment {
            val frag = EpgFragment()
            val args: Bundle = bundleOf(
                "STREAM_ID" to uid,
                "EPG_DAY_LIST" to epgDayList,
                "CATEGORY_ID" to categoryId,
                "CATEGORY_NAME" to categoryName,
                "DISPLAY_CURRENT_EPISODE" to displayCurrentEpisode,
                "SHOW_REFRESH_EPG" to showRefreshEpg,
            )

            if (previousSelectedCategoryModel != null) {
                args.putParcelable(
                    "PREVIOUS_SELECTED_CATEGORY_MODEL",
                    previousSelectedCategoryModel.toSelectedCategoryModel()
                )
            }
            frag.arguments = args
            return frag
        }

    }

    /**
     * The guide shows one day at a time without paging.
     */
    override fun isPagingEnabled(): Boolean = false

    override fun onScheduleUnfocused(programGuideSchedule: ProgramGuideSchedule<EPGModel>?) {

    }

    override fun onScheduleSelected(programGuideSchedule: ProgramGuideSchedule<EPGModel>) {
        // Looks the channel up by stream id, using an empty string when it is null; only a found
        // channel cancels the pending preview and is forwarded to the listener.
        PurpleSDK.db.liveTv()
            .getLiveTvByStreamId(programGuideSchedule.streamId ?: "") {
                if (it != null) {
                    handler.removeCallbacks(refreshTask)
                    listener?.onChannelClick(it)

                }
            }
    }

    /**
     * Records an analytics event named after the stream type, or ALL for null, then marks live and
     * EPG data as not loaded and opens FetchDataActivity with the model as a JSON extra.
     */
    private fun refreshEpgData(streamType: PSStreamType?) {
        PurpleSDK.getCountly().recordEvent(
            PSEventName.REFRESH_DATA.name, streamType?.name ?: "ALL"
        )
        appData.setLiveDataLoaded(false)
        appData.setEpgDataLoaded(false)
        val model = FetchDataModel()
        model.isFromSetting = true
        // A null stream type means a full refresh; refreshEpg passes EPG, so it refreshes only
        // that type.
        model.isRefreshAll = streamType == null
        model.mediaType = streamType.toString()
        // Without an attached context no activity starts, but the loaded flags above are already
        // cleared.
        context?.let {
            val intent = Intent(it, FetchDataActivity::class.java)
            val gson = Gson().toJson(model)
            intent.putExtra("FETCH_DATA_MODEL", gson)
            it.startActivity(intent)
        }
    }

    /**
     * Drops the sub-second part before converting to the system zone, e.g. 1_700_000_123_456 ms
     * becomes epoch second 1_700_000_123.
     */
    private fun millisToDateTime(time: Long): ZonedDateTime {
        val instant = Instant.ofEpochSecond(time / 1000)
        return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
    }

    override fun onScheduleFocused(programGuideSchedule: ProgramGuideSchedule<EPGModel>) {
        AppLogger.debug(
            "FOCUSED_EPG1",
            "onScheduleFocused: $programGuideSchedule ",
        )

        if (programGuideSchedule.program != null) {
            // Looks up programme text for the focused channel and time range; only the first match
            // is used, and an empty result leaves the shown details unchanged.
            PurpleSDK.db.epgDesc().getEPGByIdUsingTime(
                programGuideSchedule.program?.epg_channel_id,
                programGuideSchedule.startsAtMillis,
                programGuideSchedule.endsAtMillis
            ) { epgList ->
                if (epgList.isNotEmpty()) {
                    val epg = epgList.first()
                    AppLogger.debug(
                        "FOCUSED_EPG_INFO",
                        "INFO ${epg.programme_title} ${epg.programme_desc}"
                    )

                    setProgramDetails(
                        epg.programme_title, epg.programme_desc
                    )

                    // The preview is only re-armed when focus moves to a different stream.
                    if (lastScheduledStreamId != programGuideSchedule.streamId) {
                        val format = AppDeviceHolder.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "ts")
                        val videoExtension = PurpleSDK.getLiveTvUrl(
                            programGuideSchedule.streamId, format
                        )
                        videoExtension?.let { it1 -> setPreviewUrl(it1) }
                        lastScheduledStreamId = programGuideSchedule.streamId

                        // Show the preview after a short delay
                        handler.removeCallbacks(refreshTask)
                        // Removing first keeps at most one pending preview, so moving focus
                        // quickly across channels shows only the last one, 2000 ms after it
                        // settles.
                        handler.postDelayed(refreshTask, 2000)
                    }
                }
            }
        } else {
            // An empty slot shows a placeholder title and a message with the slot's formatted
            // start and end.
            val start = formatTime(programGuideSchedule.startsAtMillis)
            val end = formatTime(programGuideSchedule.endsAtMillis)
            setProgramDetails(
                resources.getString(R.string.programguide_title_no_program),
                getString(
                    R.string.no_broadcast_available_between_and_please_check_back_later_for_scheduled_programming,
                    start,
                    end
                )
            )
        }
    }

    /**
     * Bound to the main looper so refreshTask's showPreview runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val refreshTask = Runnable {
        showPreview()
    }

    private fun createSchedule(
        scheduleName: String?,
        streamId: String?,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime,
        epgModel: EPGModel?
    ): ProgramGuideSchedule<EPGModel> {
        // Schedule id is a random int from 0 to 99,999.
        val uid = Random.Default.nextInt(100000)
        val startEp = startTime.toEpochSecond()
        val endEp = endTime.toEpochSecond()
        // Start and end are passed as epoch seconds.
        return ProgramGuideSchedule.create(
            uid,
            startEp,
            endEp,
            true,
            scheduleName ?: "",
            streamId ?: "",
            epgModel
        )
    }

    /**
     * Cancels any pending preview before leaving for the fetch screen.
     */
    override fun refreshEpg() {
        handler.removeCallbacks(refreshTask)
        refreshEpgData(PSStreamType.EPG)
    }

    override fun loadCurrentDay(fromCategorySelection: Boolean) {
        requestProgramGuide(currentDate(), fromCategorySelection)
    }

    data class SimpleChannel(
        override val id: String,
        override val name: Spanned?,
        override val imageUrl: String?,
        override val streamId: String?
    ) : ProgramGuideChannel

    override fun requestProgramGuide(localDate: LocalDate, fromCategorySelection: Boolean) {
        // The guide shows its loading state until Content is set after the query.
        setState(ProgramGuideFragment.State.Loading)

        PurpleSDK.db.liveTv()
            .searchCategoryChannelEPGAllChannels(
                categoryId
            ) {
                // Channel uid string to that channel's clipped schedules, filled on the IO
                // coroutine and read on Main.
                val channels = mutableMapOf<String, List<ProgramGuideSchedule<EPGModel>>>()
                val loadedChannels = mutableListOf<ProgramGuideChannel>()

                lifecycleScope.launch(Dispatchers.IO) {
                    // Day window in epoch millis: local midnight of localDate plus 86,400,000; a
                    // programme from 23:00 the day before to 01:00 is clipped to 00:00–01:00
                    // below.
                    val startOfDayInSystemTimezone = localDate.atStartOfDay(ZoneId.systemDefault())
                    val millisSinceStartOfToday =
                        startOfDayInSystemTimezone.toEpochSecond() * 1000
                    val endOfDay = millisSinceStartOfToday + 24 * 60 * 60 * 1000

                    // A null query result leaves both collections empty; setData still runs and
                    // the state stays Loading.
                    it?.forEachIndexed { channelIndex, item ->
                        // Get Channels
                        val programs = mutableListOf<ProgramGuideSchedule<EPGModel>>()
                        // Channel id is the uid as a string, so a missing model yields the text
                        // "null".
                        val channelId = item.liveChannelModel?.uid.toString()
                        val channelName = item.liveChannelModel?.name
                        val channelDescription = item.liveChannelModel?.stream_icon
                        val channelStreamId = item.liveChannelModel?.stream_id
                        loadedChannels.add(
                            SimpleChannel(
                                channelId,
                                SpannedString(channelName),
                                channelDescription,
                                channelStreamId
                            )
                        )


                        // Select the first channel when opened from a category or showing the current episode
                        if (channelIndex == 0 && (fromCategorySelection || displayCurrentEpisode)) {
                            firstChannelId = channelId
                            streamId = firstChannelId
                        }

                        val epgListUnfiltered = item.epg_list ?: emptyList<EPGModel>()
                        // Keeps programmes whose start or end passes withinDateBoundary for this
                        // date, ordered by start time so schedules are added in time order.
                        val filteredEPGList =
                            epgListUnfiltered.filter {
                                it.start_time.withinDateBoundary(localDate.toString()) ||
                                        it.end_time.withinDateBoundary(localDate.toString())
                            }
                                .sortedBy { it.start_time }
                        filteredEPGList.forEach { epg ->


                            val epgStart =
                                maxOf(epg.start_time, millisSinceStartOfToday) // within this date
                            val epgEnd =
                                minOf(epg.end_time, endOfDay) // within this date

                            // Programmes that clip to zero length, such as one ending exactly at
                            // midnight, are skipped.
                            if (epgStart != epgEnd)
                                programs.add(
                                    createSchedule(
                                        epg.programme_title,
                                        item.liveChannelModel?.stream_id,
                                        millisToDateTime(epgStart),
                                        millisToDateTime(epgEnd),
                                        epg
                                    )
                                )
                        }
                        channels[channelId] = programs


                    }

                    // Views may only be touched on Main; Content is shown only when something
                    // loaded.
                    withContext(Dispatchers.Main) {

                        setData(loadedChannels, channels, localDate, streamId)
                        if (loadedChannels.isNotEmpty() || channels.isNotEmpty()) {
                            setState(ProgramGuideFragment.State.Content)
                        }

                    }
                }
            }


    }

    override fun onCategorySelected(any: Any) {
        // Categories that yield no id are ignored; otherwise the guide reloads today with
        // fromCategorySelection true, so the first channel becomes the selection.
        getCategoryId(any)?.let {
            selectedId = it
            categoryId = it
            loadCurrentDay(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // as? yields null instead of throwing when the host does not implement the listener.
            listener = context as? EpgChannelListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

    }

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are applied before the base class builds its view.
        val arg = requireArguments()
        // Android 13 and later use the typed getParcelableArrayList overload; older versions use
        // the deprecated one.
        val epgDayList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arg.getParcelableArrayList("EPG_DAY_LIST", EpgDayModel::class.java)
        } else {
            arg.getParcelableArrayList<EpgDayModel>("EPG_DAY_LIST")
        }
        epgDayList?.let {
            setEpgDays(it)
        }
        categoryId = arg.getString("CATEGORY_ID", "")
        arg.getString("CATEGORY_NAME", "")?.let {
            setCategoryName(
                it
            )
        }
        setRefreshEpgVisible(
            arg.getBoolean(
                "SHOW_REFRESH_EPG", true
            )
        )
        streamId = arg.getString("STREAM_ID", "")
        displayCurrentEpisode = arg.getBoolean("DISPLAY_CURRENT_EPISODE", false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Clearing the last stream and cancelling the task keeps a preview from starting while paused,
     * and lets focus after resume arm it again.
     */
    override fun onPause() {
        super.onPause()
        lastScheduledStreamId = ""
        handler.removeCallbacks(refreshTask)
    }


}
