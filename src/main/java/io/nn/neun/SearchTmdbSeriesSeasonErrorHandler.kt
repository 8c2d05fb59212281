/*
 * Passes the given Throwable straight to onError, which the collector also calls when a response
 * comes back without a body.
 */
package io.nn.neun

import com.video.tv.player.models.TmdbSeasonModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SearchTmdbSeriesSeasonErrorHandler(
    private val onError: (Throwable) -> Unit
) {
    suspend fun invoke(collector: FlowCollector<Response<TmdbSeasonModel>>, e: Throwable) {
        onError.invoke(e)
    }
}
