package io.nn.neun

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

class ReportResponseCollector<T>(
    private val scope: CoroutineScope,
    private val onResponse: (Any?) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Response throws ClassCastException here.
        emitReportResponse(value as Response<ResponseBody>)
    }

    // Hands the body's content to the callback, or a Throwable when there is no body.
    suspend fun emitReportResponse(response: Response<ResponseBody>) {
        // use closes the body after the callback, also on the early return.
        response.body()?.use { body ->
            onResponse(body.string())
            return
        }
        onResponse(Throwable())
    }
}
