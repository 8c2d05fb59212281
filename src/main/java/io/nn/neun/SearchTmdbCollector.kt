/*
 * Routes each emitted Retrofit response to onSuccess with its TmdbSearchModel body; when body() is
 * null, as for an unsuccessful HTTP status, onError gets a new Throwable with no message.
 */
package io.nn.neun

import com.video.tv.player.models.TmdbSearchModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SearchTmdbCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onSuccess: (TmdbSearchModel) -> Unit,
    private val onError: (Throwable) -> Unit
) : FlowCollector<Response<TmdbSearchModel>> {

    override suspend fun emit(value: Response<TmdbSearchModel>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response<TmdbSearchModel>) {
        val body = response.body()
        if (body != null) {
            onSuccess.invoke(body)
        } else {
            onError.invoke(Throwable())
        }
    }

}
