/*
 * Turns EPG date strings into EpgDateModel entries for today and later days and appends them to
 * the activity's channelList. It then switches to the main thread to update the EPG button. Dates
 * are sorted chronologically first, so entries are added in day order. Earlier dates are dropped,
 * and this job does not clear channelList first.
 */
package com.video.tv.player.player

import com.video.tv.player.R
import io.nn.neun.DateUtils
import io.nn.neun.EpgDateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class LoadEpgDatesJob (
    private val epgDates: List<String>,
    private val activity: LiveTVPlayerActivity
) {

    suspend fun run() {
        // Both today and each program date become day numbers, so their difference is a whole
        // count of days.
        val currentDateTime = DateUtils.toDayNumber(System.currentTimeMillis())
        val dateFormatOutput: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d MMM").withLocale(DateUtils.getLocale())
        val dateFormatInput: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
        // Despite its name, endOfDay holds the start of today in the configured zone. SHORT_IDS
        // lets abbreviated zone IDs resolve. Adding dayDistance days yields the ISO date stored in
        // each entry.
        val endOfDay = LocalDate.now().atStartOfDay(
            ZoneId.of(DateUtils.getTimeZoneId(), ZoneId.SHORT_IDS)
        )

        val sortedList = epgDates.sortedWith(EpgDateComparator())

        sortedList.forEach { date ->
            val programDate = DateUtils.toDayNumber(DateUtils.parseDate(date, "dd-MMMM-yyyy"))
            // Dates before today are skipped entirely.
            if (programDate >= currentDateTime) {
                val dayDistance = programDate - currentDateTime
            // For example, with today at day 100, day 100 becomes "today", day 101 "tomorrow", and
            // day 102 gets an EEE d MMM label for the date two days ahead.
            when(dayDistance.toLong()) {
            // Only the today entry passes true as its third argument.
            0L -> activity.channelList.add(
                EpgDateModel(
                    activity.getString(R.string.programguide_day_today),
                    dateFormatInput.format(
                        endOfDay
                    .plusDays(dayDistance.toLong())
                    ),
                    true
                )
            )
            1L -> activity.channelList.add(
                EpgDateModel(
                    activity.getString(R.string.programguide_day_tomorrow),
                    dateFormatInput.format(
                        endOfDay
                    .plusDays(dayDistance.toLong())
                    ),
                    false
                )
            )
            else -> activity.channelList.add(
                EpgDateModel(
                dateFormatOutput.format(
                        endOfDay
                    .plusDays(dayDistance.toLong())
                    ),
                    dateFormatInput.format(
                        endOfDay
                    .plusDays(dayDistance.toLong())
                    ),
                    false
                )
            )
        }
        }
    }


        // The button update runs on the main thread only after every date has been added.
        withContext(Dispatchers.Main) {
            SetBtnEpgVisibilityJob(activity).run()
        }
    }
}
