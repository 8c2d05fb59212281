/*
 * Delivers each emitted Retrofit response to onSuccess with its parsed AppSettingModel body, or to
 * onError with a new empty Throwable when body() is null, as Retrofit returns for unsuccessful
 * HTTP responses.
 */
package io.nn.neun

import com.video.tv.player.models.AppSettingModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetAppSettingCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onSuccess: (AppSettingModel) -> Unit,
    private val onError: (Throwable) -> Unit
) : FlowCollector<Response<AppSettingModel>> {

    override suspend fun emit(value: Response<AppSettingModel>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response<AppSettingModel>) {
        val body = response.body()
        if (body != null) {
            onSuccess.invoke(body)
        } else {
            onError.invoke(Throwable())
        }
    }

}
