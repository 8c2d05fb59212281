/*
 * Builds a TV guide screen whose subclass supplies the data. onViewCreated asks the subclass to
 * loadCurrentDay. The subclass answers with setData for one day's channels and programmes. The
 * grid's focus, unfocus and select callbacks are routed back to the subclass's abstract hooks. The
 * setters for days, category name and refresh button keep their value and also update the views
 * when they exist, so they work before or after onCreateView. binding is non-null only between
 * onCreateView and onDestroyView, and the view-touching methods return early outside that window.
 */
package com.video.tv.player.epgguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import com.video.tv.player.R
import io.nn.neun.DateUtils
import io.nn.neun.EpgDayModel
import io.nn.neun.MediaPlayer
import io.nn.neun.ProgramGuideChannel
import io.nn.neun.ProgramGuideFragmentBinding
import io.nn.neun.ProgramGuideSchedule
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * The TV guide (programguide_fragment): a day picker, the category's channels in rows with their
 * programmes laid out along the day's timeline, a time row and a now-line above them, the focused
 * programme's details and a preview of its channel. Subclasses load the programmes
 * ([requestProgramGuide] → [setData]) and react to focus and selection.
 */
abstract class ProgramGuideFragment<T> : Fragment() {

    /** What the content area shows. */
    sealed class State(val child: Int) {
        /**
         * child is the index shown by programguideContentAnimator: 0 loading, 1 content, 2 error.
         */
        object Loading : State(0)
        object Content : State(1)
        object Error : State(2)
    }

    /**
     * Null before onCreateView and after onDestroyView; the fields below keep setter values across
     * that gap.
     */
    private var binding: ProgramGuideFragmentBinding? = null
    private var epgDays: List<EpgDayModel> = emptyList()
    /**
     * Null until setData or the day picker sets it, so currentDate falls back to the day list or
     * today.
     */
    private var selectedDate: LocalDate? = null
    private var categoryName = ""
    private var refreshEpgVisible = true
    private var previewUrl: String? = null
    /**
     * Created by the first showPreview and released with the view.
     */
    private var preview: MediaPlayer? = null

    abstract fun isPagingEnabled(): Boolean
    abstract fun onScheduleFocused(programGuideSchedule: ProgramGuideSchedule<T>)
    /**
     * Called with whatever slot the grid reports losing focus; the parameter allows null.
     */
    abstract fun onScheduleUnfocused(programGuideSchedule: ProgramGuideSchedule<T>?)
    abstract fun onScheduleSelected(programGuideSchedule: ProgramGuideSchedule<T>)
    abstract fun onCategorySelected(any: Any)
    abstract fun refreshEpg()
    abstract fun loadCurrentDay(fromCategorySelection: Boolean)
    abstract fun requestProgramGuide(localDate: LocalDate, fromCategorySelection: Boolean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ProgramGuideFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        // Applies the category name and refresh visibility stored by setters that may have run
        // before this view existed.
        binding.programguideCategoryFilter.programguideFilterTitle.text = categoryName
        binding.frameRefreshGuide.visibility = if (refreshEpgVisible) View.VISIBLE else View.GONE
        binding.frameRefreshGuide.setOnClickListener { refreshEpg() }
        binding.programguideDayFilter.root.setOnClickListener { pickDay() }
        binding.programguideJumpToLive.setOnClickListener { binding.programguideGrid.focusNow() }
        // Keeps the time row scrolled with the grid and moves the now-line to match.
        binding.programguideGrid.onScroll = { offset -> binding.programguideTimeRow.scrollToOffset(offset); showNowLine() }
        binding.programguideGrid.onFocus = { channel, schedule -> showSchedule(channel, schedule.typed()) }
        binding.programguideGrid.onUnfocus = { onScheduleUnfocused(it.typed()) }
        // Slots that are not clickable, such as the empty gap slots, never reach
        // onScheduleSelected.
        binding.programguideGrid.onSelect = { if (it.isClickable) onScheduleSelected(it.typed()) }
        showDay()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only once the view exists, because setData does nothing without a
        // binding.
        loadCurrentDay(false)
    }

    override fun onDestroyView() {
        // The player is released before the binding is dropped, and the next showPreview builds a
        // new one.
        preview?.release()
        preview = null
        binding = null
        super.onDestroyView()
    }

    /** The day shown: the picked one, else today's tab (or the first), else today. */
    fun currentDate(): LocalDate = selectedDate
        ?: (epgDays.firstOrNull { it.isToday } ?: epgDays.firstOrNull())?.let { LocalDate.parse(it.date) }
        ?: LocalDate.now()

    fun setEpgDays(days: List<EpgDayModel>) {
        epgDays = days
        // Without a view, nothing is drawn now; onCreateView's showDay picks up the new days
        // later.
        binding?.let { showDay() }
    }

    fun setCategoryName(name: String) {
        categoryName = name
        binding?.programguideCategoryFilter?.programguideFilterTitle?.text = name
    }

    fun setRefreshEpgVisible(visible: Boolean) {
        refreshEpgVisible = visible
        binding?.frameRefreshGuide?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setState(state: State) {
        binding?.programguideContentAnimator?.displayedChild = state.child
    }

    /**
     * Lays out [channels] with their slots from [schedules] (by channel id) along [localDate], gaps
     * filled with empty slots, and focuses the row of [selectedId] (the first row without it).
     */
    fun setData(
        channels: List<ProgramGuideChannel>, schedules: Map<String, List<ProgramGuideSchedule<T>>>,
        localDate: LocalDate, selectedId: String
    ) {
        val binding = binding ?: return
        // Setting this field makes currentDate and the day label follow the day just loaded, not
        // the one first requested.
        selectedDate = localDate
        showDay()
        // Midnight of localDate in the device's zone, in epoch milliseconds; the time row and
        // withGaps both measure from it.
        val dayStart = localDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
        binding.programguideTimeRow.setDay(dayStart)
        binding.programguideGrid.setRows(channels.map { it to withGaps(it, schedules[it.id].orEmpty(), dayStart) }, dayStart)
        // indexOfFirst gives -1 when selectedId is absent, and coerceAtLeast turns that into the
        // first row.
        binding.programguideGrid.focusChannel(channels.indexOfFirst { it.id == selectedId }.coerceAtLeast(0))
        val isToday = localDate == LocalDate.now()
        // Jump-to-live is offered only when today's schedule is shown.
        binding.programguideJumpToLive.visibility = if (isToday) View.VISIBLE else View.GONE
        showNowLine()
    }

    /** Title and description of the focused programme. */
    fun setProgramDetails(title: String?, description: String?) {
        val binding = binding ?: return
        binding.programguideDetailTitle.text = title
        binding.programguideDetailDescription.text = description
        binding.txtProgramTitle.text = title
        binding.txtProgramDesc.text = description
    }

    /** The stream [showPreview] plays. */
    fun setPreviewUrl(url: String) {
        previewUrl = url
    }

    /** Plays the preview stream in the preview pane. */
    fun showPreview() {
        val binding = binding ?: return
        // Nothing plays until setPreviewUrl has been called.
        val url = previewUrl ?: return
        // The player is built once and reused, so later calls just switch the URL.
        val player = preview ?: MediaPlayer().also { preview = it }.also {
            binding.exoChannelPreview.player = it.createPlayer(requireContext(), binding.exoChannelPreview, false).apply {
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // The field is read on every state change, so after onDestroyView the
                        // spinner update does nothing.
                        this@ProgramGuideFragment.binding?.progressPreviewInfo?.visibility =
                            if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                    }
                })
            }
        }
        binding.layoutPreviewInformation.visibility = View.VISIBLE
        player.playUrl(url, true, false)
    }

    /** The grid's slots are the ones [setData] was given. */
    @Suppress("UNCHECKED_CAST")
    private fun ProgramGuideSchedule<*>.typed() = this as ProgramGuideSchedule<T>

    private fun showSchedule(channel: ProgramGuideChannel, schedule: ProgramGuideSchedule<T>) {
        val binding = binding ?: return
        binding.txtChannelName.text = channel.name
        binding.programguideDetailTitle.text = schedule.displayTitle
        binding.programguideDetailMetadata.text =
            "${DateUtils.formatTime(schedule.startsAtMillis)} - ${DateUtils.formatTime(schedule.endsAtMillis)}"
        binding.programguideDetailDescription.text = null
        onScheduleFocused(schedule)
    }

    /** [slots] by start time with empty slots in the gaps of the day from [dayStart]. */
    private fun withGaps(channel: ProgramGuideChannel, slots: List<ProgramGuideSchedule<T>>, dayStart: Long): List<ProgramGuideSchedule<T>> {
        // Example with dayStart 0 and slots 1h–2h and 1.5h–3h: a gap 0–1h is added, then 1h–2h,
        // and time becomes 2h. The next slot starts before 2h, so it gets no gap, but it ends
        // after 2h and is kept; time becomes 3h. A final gap fills 3h–24h.
        val title = getString(R.string.programguide_title_no_program)
        val result = ArrayList<ProgramGuideSchedule<T>>()
        var time = dayStart
        for (slot in slots.sortedBy { it.startsAtMillis }) {
            if (slot.startsAtMillis > time) result.add(ProgramGuideSchedule(-1, time, slot.startsAtMillis, false, title, channel.streamId, null))
            // A slot that ends at or before the covered time is dropped, e.g. one lying inside an
            // earlier slot or ending before midnight.
            if (slot.endsAtMillis > time) result.add(slot)
            // maxOf keeps time from moving backwards when a short slot lies inside a longer one.
            time = maxOf(time, slot.endsAtMillis)
        }
        val dayEnd = dayStart + DAY_MILLIS
        // The closing gap runs to dayStart plus 24 hours; slots past that point are kept as given.
        if (time < dayEnd) result.add(ProgramGuideSchedule(-1, time, dayEnd, false, title, channel.streamId, null))
        return result
    }

    private fun showDay() {
        val binding = binding ?: return
        val date = currentDate().toString()
        // Uses the day list's label for the date, otherwise the ISO yyyy-MM-dd text from
        // LocalDate.toString.
        binding.programguideDayFilter.programguideFilterTitle.text = epgDays.firstOrNull { it.date == date }?.label ?: date
        binding.programguideCurrentDate.text = date
    }

    private fun pickDay() {
        // With no days loaded, no picker opens.
        if (epgDays.isEmpty()) return
        // -1 when the shown date is not in the list, so the dialog starts with no item checked.
        val current = epgDays.indexOfFirst { it.date == currentDate().toString() }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.programguide_day_selector_title)
            .setSingleChoiceItems(epgDays.map { it.label }.toTypedArray(), current) { dialog, which ->
                dialog.dismiss()
                // The order matters: the date is set first, so showDay and the request below both
                // use the picked day.
                selectedDate = LocalDate.parse(epgDays[which].date)
                showDay()
                setState(State.Loading)
                requestProgramGuide(currentDate(), false)
            }.show()
    }

    /** The now-line over the grid, where the current time is on the shown day's timeline. */
    private fun showNowLine() {
        val binding = binding ?: return
        // timelineX returns null when now is off the displayed timeline, which hides the line.
        val x = binding.programguideGrid.timelineX(System.currentTimeMillis())
        val line = binding.programguideCurrentTimeIndicator.root
        line.visibility = if (x == null) View.GONE else View.VISIBLE
        x?.let { line.translationX = it.toFloat() }
    }

    private companion object {
        /**
         * 86,400,000 ms, the length of the day that withGaps fills.
         */
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
