package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.video.tv.player.models.ReportModel

/**
 * The user's reports (ReportFragment) and sending a new one (ReportDialog) through the panel.
 */
class ReportViewModel(private val apiRepository: ApiRepository) : BaseViewModel() {

    private val reports = MutableLiveData<ReportModel?>()
    private val result = MutableLiveData<Any?>()

    /** The user's reports; null when the panel could not be reached. */
    fun getReports(): LiveData<ReportModel?> = reports

    /** The panel's JSON reply to a sent report, or false when it could not be sent. */
    fun reportResult(): LiveData<Any?> = result

    fun loadReports(userId: String?) {
        apiRepository.getReportsWithCallback(userId, { reports.postValue(it) }, { reports.postValue(null) })
    }

    /** [streamType] is the report option type of the settings (live TV, film, series …). */
    fun submitReport(
        streamId: String?,
        resellerId: String?,
        userId: String?,
        streamType: Int,
        title: String?,
        issue: String?,
        description: String?,
        episodeNo: String?
    ) {
        val body = ReportRequestBody(userId, resellerId, streamId, streamType, title, issue, description, episodeNo)
        apiRepository.sendReportWithCallback(body) { result.postValue(it) }
    }
}
