package io.nn.neun

/** Checks an M3U section (the text after "#EXTINF:") before PlaylistParser.parseEntry reads it. */
object SectionValidator {
    /** True when the section has an info line with a title after a comma, and a URL line after it. */
    fun isValid(section: String): Boolean {
        val endOfInfo = section.indexOf('\n')
        return endOfInfo > 0 && section.substring(0, endOfInfo).contains(',') &&
                section.substring(endOfInfo + 1).isNotBlank()
    }
}
