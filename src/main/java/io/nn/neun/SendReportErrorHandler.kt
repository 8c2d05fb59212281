package io.nn.neun

import kotlinx.coroutines.flow.FlowCollector
import io.nn.neun.Response

class SendReportErrorHandler(
    private val onResponse: (Any?) -> Unit
) {
    /**
     * Errors go to the same callback as successes, so the callback must check for a Throwable.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Response<V62>>,
        e: Throwable
    ) {
        onResponse(e)
    }
}
