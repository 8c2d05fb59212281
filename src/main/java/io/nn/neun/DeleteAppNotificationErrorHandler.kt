/*
 * Passes the given Throwable straight to the Any-typed callback that also receives response text.
 */
package io.nn.neun

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

class DeleteAppNotificationErrorHandler(
    private val onResponse: (Any) -> Unit
) {
    suspend fun invoke(collector: FlowCollector<Response<ResponseBody>>, e: Throwable) {
        onResponse.invoke(e)
    }
}
