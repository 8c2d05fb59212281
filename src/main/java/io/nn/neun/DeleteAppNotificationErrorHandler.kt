package io.nn.neun

import kotlinx.coroutines.flow.FlowCollector
import io.nn.neun.ResponseBody
import io.nn.neun.Response

class DeleteAppNotificationErrorHandler(
    private val onResponse: (Any) -> Unit
) {
    /**
     * Forwards the failure to onResponse unchanged; nothing is ever emitted to collector.
     */
    suspend fun invoke(collector: FlowCollector<Response<ResponseBody>>, e: Throwable) {
        onResponse.invoke(e)
    }
}
