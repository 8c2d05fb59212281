/*
 * Passes the given Throwable unchanged to onError, shared with the collector's handling of null
 * response bodies.
 */
package io.nn.neun

import com.video.tv.player.models.ReportModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetReportsListErrorHandler(
    private val onError: (Throwable) -> Unit
) {
    suspend fun invoke(collector: FlowCollector<Response<ReportModel>>, e: Throwable) {
        onError.invoke(e)
    }
}
