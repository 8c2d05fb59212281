package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Sends this device's key and the activation code to the panel (auth_device_url). */
class ActivateDeviceViewModel(private val repository: ApiRepository) : ViewModel() {

    private val response = MutableLiveData<Any?>()

    /** The panel's answer (AppDeviceModel) or the failure (Throwable). */
    val deviceResponse: LiveData<Any?> = response

    fun activateDevice(deviceKey: String, activationCode: String, platformId: String) {
        val request = VerifyDeviceLaunchBlock(
            deviceKey, activationCode, "", "", platformId, repository,
            onError = { response.postValue(it) },
            onResponse = { response.postValue(it) },
        )
        viewModelScope.launch { with(request) { invoke() } }
    }
}
