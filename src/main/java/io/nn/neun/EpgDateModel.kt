package io.nn.neun

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One day of the guide (the live player's and the TV guide's day tabs): the label shown (Today,
 * Tomorrow or "EEE d MMM"), the day as an ISO date and whether it is today.
 */
@Parcelize
data class EpgDateModel(val label: String, val date: String, val isToday: Boolean) : Parcelable

/** The TV guide's names for [EpgDateModel]. */
typealias EpgDayItem = EpgDateModel
typealias EpgDayModel = EpgDateModel
