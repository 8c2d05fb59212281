package io.nn.neun

/** What a report is about: the settings' report_option_type of each kind of stream. */
enum class ReportType(val value: Int) {
    LIVE_TV(1), MOVIE(2), SERIES(3), EPISODE(4), CATCH_UP(5)
}
