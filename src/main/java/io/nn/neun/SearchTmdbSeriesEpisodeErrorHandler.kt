/*
 * Forwards the given Throwable unchanged to onError, the same callback the collector uses for
 * responses whose body is null.
 */
package io.nn.neun

import com.video.tv.player.models.TmdbEpisodeModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SearchTmdbSeriesEpisodeErrorHandler(
    private val onError: (Throwable) -> Unit
) {
    suspend fun invoke(collector: FlowCollector<Response<TmdbEpisodeModel>>, e: Throwable) {
        onError.invoke(e)
    }
}
