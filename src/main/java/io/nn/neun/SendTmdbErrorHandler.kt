/*
 * Passes an error caught from the Tmdb request's flow straight to onResponse; the collector
 * argument is never used.
 */
package io.nn.neun

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

class SendTmdbErrorHandler(
    private val onResponse: (Any?) -> Unit
) {
    suspend operator fun invoke(
        collector: FlowCollector<Response<ResponseBody>>,
        e: Throwable
    ) {
        onResponse(e)
    }
}
