/*
 * Builds a device-verification URL from the SDK config and optional credentials, then collects the
 * repository's flow, handing the response body to onResponse or any failure to onError.
 */
package io.nn.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.models.AppDeviceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import java.net.URLEncoder

class VerifyDeviceLaunchBlock(
    private val deviceKey: String,
    private val userCode: String,
    private val username: String,
    private val password: String,
    private val platformId: String,
    private val repository: ApiRepository,
    private val onError: (Throwable) -> Unit,
    private val onResponse: (AppDeviceModel) -> Unit
) {
    suspend operator fun CoroutineScope.invoke() {
        // Only deviceKey is appended unencoded; every later value goes through encodeQueryValue.
        var url = PurpleSDK.getConfig()?.auth_device_url + deviceKey + "&version=1.5.2"
        if (!StringEmptyCheck.isEmpty(userCode)) {
            url += "&user_code=${encodeQueryValue(userCode)}"
            // Credentials are added only with a user code and both fields non-empty, so an empty
            // password drops both.
            if (!StringEmptyCheck.isEmpty(username) && !StringEmptyCheck.isEmpty(password)) {
                url += "&dns_username=${encodeQueryValue(username)}&dns_password=${encodeQueryValue(password)}"
            }
        }
        if (!StringEmptyCheck.isEmpty(platformId)) {
            url += "&platform_id=${encodeQueryValue(platformId)}"
        }
        // flowOn moves only the upstream request to IO, while catch reports upstream errors.
        repository.callVerifyDevice(url)
            .flowOn(Dispatchers.IO)
            .catch { onError(it) }
            .collect {
                it.body()?.let { result ->
                    onResponse(result)
                    return@collect
                }
                // Reached only when the response has no body.
                onError(Throwable())
            }
    }

    private fun encodeQueryValue(value: String): String =
        URLEncoder.encode(value, "UTF-8")
}
