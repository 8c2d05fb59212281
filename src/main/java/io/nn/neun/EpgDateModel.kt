package io.nn.neun

/**
 * One day of the guide in the live player: the label shown (Today, Tomorrow or "EEE d MMM"), the
 * day as an ISO date and whether it is today.
 */
data class EpgDateModel(val label: String, val date: String, val isToday: Boolean)
