package com.video.tv.player.player

import com.video.tv.player.R
import io.nn.neun.BS
import io.nn.neun.DateUtils
import io.nn.neun.EpgDateModel
import io.nn.neun.Qm0
import io.nn.neun.k50
import io.nn.neun.z33
import kotlinx.coroutines.withContext

class LoadEpgDatesJob (
    private val epgDates: List<String>,
    private val activity: LiveTVPlayerActivity
) {

    suspend fun run() {
        // The current time and each EPG date pass through the same toDayNumber, so their
        // difference is comparable.
        val currentDateTime = DateUtils.toDayNumber(System.currentTimeMillis())
        val dateFormatOutput: BS = BS.p("EEE d MMM").F(DateUtils.getLocale())
        val dateFormatInput: BS = BS.h
        val endOfDay = Qm0.a.a().T(
            z33.r(DateUtils.getTimeZoneId(), z33.b)
        )

        // Sorted chronologically first so entries are appended to channelList in day order.
        val sortedList = epgDates.sortedWith(EpgDateComparator())

        sortedList.forEach { date ->
            val programDate = DateUtils.toDayNumber(DateUtils.parseDate(date, "dd-MMMM-yyyy"))
            // Dates before today are skipped, so dayDistance is zero or more, e.g. today 0 and
            // tomorrow 1.
            if (programDate >= currentDateTime) {
                val dayDistance = programDate - currentDateTime
            // Today and tomorrow get localized labels, and only today's entry passes true.
            when(dayDistance.toLong()) {
            0L -> activity.channelList.add(
                EpgDateModel(
                    activity.getString(R.string.programguide_day_today),
                    dateFormatInput.d(
                        endOfDay
                    .Q0(dayDistance.toLong())
                    ),
                    true
                )
            )
            1L -> activity.channelList.add(
                EpgDateModel(
                    activity.getString(R.string.programguide_day_tomorrow),
                    dateFormatInput.d(
                        endOfDay
                    .Q0(dayDistance.toLong())
                    ),
                    false
                )
            )
            else -> activity.channelList.add(
                EpgDateModel(
                dateFormatOutput.d(
                        endOfDay
                    .Q0(dayDistance.toLong())
                    ),
                    dateFormatInput.d(
                        endOfDay
                    .Q0(dayDistance.toLong())
                    ),
                    false
                )
            )
        }
        }
    }


        // The button update runs under k50.e() only after every date has been added.
        withContext(k50.e()) {
            SetBtnEpgVisibilityJob(activity).run()
        }
    }
}
