package com.video.tv.player.utils

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.models.AppSettingModel
import io.nn.neun.ApiRepository
import io.nn.neun.SettingsResponseErrorCallback
import io.nn.neun.SettingsResponseSuccessCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The periodic update check: loads the panel settings (saved under PrefKeys.KEY_APP_SETTING) and,
 * when they offer a version newer than this one, sends the local broadcast "APP_UPDATE_ACTION"
 * with "CHECK_UPDATE_AVAILABLE" that BaseActivity answers with the update dialog.
 */
class AppUpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val apiRepository: ApiRepository by inject()

    override suspend fun doWork(): Result {
        val url = PurpleSDK.getConfig()?.app_settings_url ?: return Result.retry()
        val settings = loadSettings(url) ?: return Result.retry()
        val data = settings.data
        if (data?.version_check == true && data.version_code > VERSION_CODE) {
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("APP_UPDATE_ACTION").putExtra("CHECK_UPDATE_AVAILABLE", true))
        }
        return Result.success()
    }

    /** The settings, saved before they are returned; null when the panel can't be reached. */
    private suspend fun loadSettings(url: String): AppSettingModel? = suspendCoroutine { continuation ->
        val onResult: (Boolean, AppSettingModel?) -> Unit = { _, model -> continuation.resume(model) }
        val onLoaded = SettingsResponseSuccessCallback(onResult)
        val onFailed = SettingsResponseErrorCallback(onResult)
        apiRepository.getAppSettingWithCallback(url, { onLoaded.onSettingsLoaded(it) }, { onFailed.onSettingsError(it) })
    }

    private companion object {
        /** This app's version code (1.5.2). */
        const val VERSION_CODE = 67
    }
}
