/*
 * Passes each Retrofit response emitted into the flow to one callback, as the body text or as a
 * bare Throwable when there is no body.
 */
package io.nn.neun

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

class DeleteAppNotificationCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onResponse: (Any) -> Unit
) : FlowCollector<Response<ResponseBody>> {

    override suspend fun emit(value: Response<ResponseBody>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response<ResponseBody>) {
        // use closes the body once it has been read; the elvis branch runs only when body() is
        // null.
        response.body()?.use { body ->
            val text = body.string()
            onResponse.invoke(text)
        } ?: onResponse.invoke(Throwable())
    }

}
