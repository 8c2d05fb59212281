/*
 * Routes each emitted Retrofit response to onSuccess with its TmdbRequestModel body, or to onError
 * with a new Throwable that has no message when body() is null, as for unsuccessful HTTP
 * responses.
 */
package io.nn.neun

import com.video.tv.player.models.TmdbRequestModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetTmdbRequestCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onSuccess: (TmdbRequestModel) -> Unit,
    private val onError: (Throwable) -> Unit
) : FlowCollector<Response<TmdbRequestModel>> {

    override suspend fun emit(value: Response<TmdbRequestModel>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response<TmdbRequestModel>) {
        val body = response.body()
        if (body != null) {
            onSuccess.invoke(body)
        } else {
            onError.invoke(Throwable())
        }
    }

}
