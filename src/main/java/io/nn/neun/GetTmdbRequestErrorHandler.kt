/*
 * Forwards the given Throwable unchanged to onError, the same callback the collector calls for
 * responses lacking a body.
 */
package io.nn.neun

import com.video.tv.player.models.TmdbRequestModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetTmdbRequestErrorHandler(
    private val onError: (Throwable) -> Unit
) {
    suspend fun invoke(collector: FlowCollector<Response<TmdbRequestModel>>, e: Throwable) {
        onError.invoke(e)
    }
}
