package io.nn.neun

import com.google.gson.annotations.SerializedName

/**
 * The JSON body posted to the panel for a report, a TMDB request or clearing notifications. Each
 * caller sets only its fields; Gson leaves the null ones out.
 */
data class ReportRequestBody(
    val user_id: String? = null,
    val reseller_id: String? = null,
    /** Report: the stream reported. */
    val stream_id: String? = null,
    /** Report: the report option type (live TV, film, series, episode, catch-up). */
    @SerializedName("report_option_type") val report_type: Int? = null,
    val title: String? = null,
    val issue: String? = null,
    @SerializedName("comment") val description: String? = null,
    val episode_no: String? = null,
    /** TMDB request: film, series or episode. */
    val type: Int? = null,
    /** TMDB request: release or air date, "yyyy-MM-dd". */
    val date: String? = null,
    val tmdb_id: String? = null,
    val episode_tmdb_id: String? = null,
    val poster_path: String? = null,
    val overview: String? = null
)
