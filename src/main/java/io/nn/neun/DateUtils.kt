package io.nn.neun

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date helpers of the app: formatting and parsing with a pattern in the app's language and the
 * device's time zone.
 */
object DateUtils {

    /** The panel's time stamps (notifications): "2026-12-10 18:30:00". */
    private const val PANEL_TIME = "yyyy-MM-dd HH:mm:ss"

    /** The app's language (PrefKeys.KEY_CURRENT_LANGUAGE_CODE, "en" without one). */
    fun getLocale(): Locale =
        Locale(AppDeviceHolder.getString(PrefKeys.KEY_CURRENT_LANGUAGE_CODE, "en") ?: "en")

    /** The device's zone: the guide lays its days out in it (ZoneId.systemDefault()), and the day items' ids must match. */
    fun getTimeZoneId(): String = TimeZone.getDefault().id

    /** A formatter in the app's language; like every SimpleDateFormat, in the device's zone. */
    private fun formatter(pattern: String) = SimpleDateFormat(pattern, getLocale())

    /** [millis] as [pattern]; null for no date (0 or less). */
    fun formatDate(millis: Long, pattern: String): String? =
        if (millis <= 0) null else formatter(pattern).format(Date(millis))

    /** [text] read with [pattern] in milliseconds; 0 when it is missing or doesn't match. */
    fun toMillis(text: String?, pattern: String): Long = try {
        text?.let { formatter(pattern).parse(it)?.time } ?: 0
    } catch (e: ParseException) {
        0
    }

    /** Same as [toMillis]; for sorting and comparing dates given as text. */
    fun parseDate(text: String?, pattern: String): Long = toMillis(text, pattern)

    /** A panel time stamp ([PANEL_TIME]) in milliseconds, 0 when it doesn't parse. */
    fun parseMillis(text: String?): Long = toMillis(text, PANEL_TIME)

    /** When a catalogue part was last fetched, for the home tiles; empty when it never was. */
    fun formatUpdatedAt(millis: Long): String = formatDate(millis, "dd MMM yyyy, hh:mm a") ?: ""

    /** An epg programme's start or end time (milliseconds) as "hh:mm a". */
    fun formatTime(millis: Long): String = formatDate(millis, "hh:mm a") ?: ""

    /** No date given. */
    fun isInvalid(text: String?): Boolean = text.isNullOrBlank()

    /** The day of [millis] in the device's zone, counted from 1 January 1970. */
    fun toDayNumber(millis: Long): Long = TimeUnit.MILLISECONDS.toDays(millis + TimeZone.getDefault().getOffset(millis))

    /** [millis] falls on a day before today. */
    fun isPastDate(millis: Long): Boolean =
        toDayNumber(millis) < toDayNumber(Calendar.getInstance().timeInMillis)
}

typealias DateUtil = DateUtils
typealias DateTimeUtils = DateUtils
