/*
 * Delivers each emitted Retrofit response to onSuccess with its TmdbSeasonModel body, or calls
 * onError with a fresh message-less Throwable when body() is null, as for unsuccessful HTTP
 * responses.
 */
package io.nn.neun

import com.video.tv.player.models.TmdbSeasonModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SearchTmdbSeriesSeasonCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onSuccess: (TmdbSeasonModel) -> Unit,
    private val onError: (Throwable) -> Unit
) : FlowCollector<Response<TmdbSeasonModel>> {

    override suspend fun emit(value: Response<TmdbSeasonModel>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response<TmdbSeasonModel>) {
        val body = response.body()
        if (body != null) {
            onSuccess.invoke(body)
        } else {
            onError.invoke(Throwable())
        }
    }

}
