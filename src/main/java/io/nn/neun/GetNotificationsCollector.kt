/*
 * Hands each emitted Retrofit response to onSuccess with its NotificationModel body; a null body,
 * as Retrofit gives for unsuccessful HTTP status codes, goes to onError as a new Throwable
 * carrying no message.
 */
package io.nn.neun

import com.video.tv.player.models.NotificationModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetNotificationsCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onSuccess: (NotificationModel) -> Unit,
    private val onError: (Throwable) -> Unit
) : FlowCollector<Response<NotificationModel>> {

    override suspend fun emit(value: Response<NotificationModel>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response<NotificationModel>) {
        val body = response.body()
        if (body != null) {
            onSuccess.invoke(body)
        } else {
            onError.invoke(Throwable())
        }
    }

}
