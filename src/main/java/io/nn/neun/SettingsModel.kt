package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.video.tv.player.models.AppSettingModel

/**
 * Loads the panel's app settings for FetchDataActivity. Loaded settings are saved under
 * PrefKeys.KEY_APP_SETTING (SettingsResponseSuccessCallback) before they are posted; a failed load
 * posts null.
 */
class SettingsModel(private val apiRepository: ApiRepository) : ViewModel() {

    private val appSettingData = MutableLiveData<AppSettingModel?>()

    fun getAppSettingData(): LiveData<AppSettingModel?> = appSettingData

    /** [url] is the config's app_settings_url; ApiRepository adds the platform id. */
    fun loadAppSettings(url: String) {
        val onResult: (Boolean, AppSettingModel?) -> Unit = { _, model -> appSettingData.postValue(model) }
        val onLoaded = SettingsResponseSuccessCallback(onResult)
        val onFailed = SettingsResponseErrorCallback(onResult)
        apiRepository.getAppSettingWithCallback(url, { onLoaded.onSettingsLoaded(it) }, { onFailed.onSettingsError(it) })
    }
}
