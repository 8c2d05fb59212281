/*
 * Forwards the given Throwable unchanged to onError, which also receives the collector's errors
 * for responses with null bodies.
 */
package io.nn.neun

import com.video.tv.player.models.NotificationModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetNotificationsErrorHandler(
    private val onError: (Throwable) -> Unit
) {
    suspend fun invoke(collector: FlowCollector<Response<NotificationModel>>, e: Throwable) {
        onError.invoke(e)
    }
}
