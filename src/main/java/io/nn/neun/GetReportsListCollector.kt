/*
 * Sends each emitted Retrofit response's ReportModel body to onSuccess, or calls onError with a
 * fresh message-less Throwable when body() is null, as it is for unsuccessful HTTP responses.
 */
package io.nn.neun

import com.video.tv.player.models.ReportModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetReportsListCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onSuccess: (ReportModel) -> Unit,
    private val onError: (Throwable) -> Unit
) : FlowCollector<Response<ReportModel>> {

    override suspend fun emit(value: Response<ReportModel>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response<ReportModel>) {
        val body = response.body()
        if (body != null) {
            onSuccess.invoke(body)
        } else {
            onError.invoke(Throwable())
        }
    }

}
