/*
 * Passes the given Throwable straight to onError, the callback the collector also uses when a
 * response body is null.
 */
package io.nn.neun

import com.video.tv.player.models.TmdbSearchModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SearchTmdbErrorHandler(
    private val onError: (Throwable) -> Unit
) {
    suspend fun invoke(collector: FlowCollector<Response<TmdbSearchModel>>, e: Throwable) {
        onError.invoke(e)
    }
}
