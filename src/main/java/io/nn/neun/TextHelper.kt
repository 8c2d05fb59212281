package io.nn.neun

/** Text checks and clean-up for values read from playlists. */
object TextHelper {
    fun isEmptyValue(value: String?): Boolean = value.isNullOrEmpty()

    fun isBlankValue(value: String?): Boolean = value.isNullOrBlank()

    /** [value] without surrounding white space; "" for null. */
    fun sanitize(value: String?): String = value?.trim() ?: ""
}
