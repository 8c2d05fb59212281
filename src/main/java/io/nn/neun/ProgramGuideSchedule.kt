package io.nn.neun

import android.text.Spanned
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/** A channel row of the TV guide grid (ProgramGuideFragment). */
interface ProgramGuideChannel {
    val id: String
    val name: Spanned?
    val imageUrl: String?
    val streamId: String?
}

/**
 * One programme slot of a channel row, from [startsAtMillis] to [endsAtMillis]; [program] is the
 * guide entry it shows, null for a gap without programme.
 */
data class ProgramGuideSchedule<T>(
    val id: Int,
    val startsAtMillis: Long,
    val endsAtMillis: Long,
    val isClickable: Boolean,
    val displayTitle: String,
    val streamId: String?,
    val program: T?
) {
    /** The slot is on air at [millis]. */
    fun isCurrent(millis: Long = System.currentTimeMillis()) = millis in startsAtMillis until endsAtMillis

    companion object {
        /** A slot from epoch seconds [startsAtSeconds] to [endsAtSeconds]. */
        fun <T> create(
            id: Int, startsAtSeconds: Long, endsAtSeconds: Long, isClickable: Boolean,
            displayTitle: String, streamId: String, program: T?
        ) = ProgramGuideSchedule(id, startsAtSeconds * 1000, endsAtSeconds * 1000, isClickable, displayTitle, streamId, program)
    }
}

/** These epoch milliseconds fall on [isoDate] ("yyyy-MM-dd") in the device's time zone. */
fun Long.withinDateBoundary(isoDate: String): Boolean =
    Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate().toString() == isoDate
