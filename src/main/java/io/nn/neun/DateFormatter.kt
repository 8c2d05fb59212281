package io.nn.neun

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Times as the provider's timeshift URLs take them: "yyyy-MM-dd:HH-mm", in the device's time zone. */
object DateFormatter {
    private const val TIMESHIFT_PATTERN = "yyyy-MM-dd:HH-mm"

    /** Epoch milliseconds → timeshift start. */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat(TIMESHIFT_PATTERN, Locale.US).format(millis)

    /** A catch-up start as the provider lists it ("yyyy-MM-dd HH:mm:ss") → timeshift start; null if it does not parse. */
    @JvmStatic
    fun formatStart(start: String?): String? = try {
        start?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it) }?.let { formatTime(it.time) }
    } catch (e: ParseException) {
        null
    }

    /** Epoch milliseconds → the text the catalogue's added / last_modified columns hold (epoch seconds, as providers send them). */
    @JvmStatic
    fun format(millis: Long): String = (millis / 1000).toString()
}
