package io.nn.neun

/** The panel's statuses of a report or a TMDB request, as it writes them. */
enum class ReportStatus(val title: String) {
    PENDING("Pending"), IN_PROGRESS("In Progress"), COMPLETE("Complete"), CANT_COMPLETE("Can't Complete")
}

/** The report list's filter: all reports or those of one status. */
enum class ReportFilter(val title: String) {
    ALL("All"),
    PENDING(ReportStatus.PENDING.title),
    IN_PROGRESS(ReportStatus.IN_PROGRESS.title),
    COMPLETE(ReportStatus.COMPLETE.title),
    CANT_COMPLETE(ReportStatus.CANT_COMPLETE.title)
}
