package com.video.tv.player.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.login.ActivateDeviceActivity
import com.video.tv.player.login.LoginActivity
import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.models.DeviceData
import com.video.tv.player.models.FetchDataModel
import io.nn.neun.ActivitySplashBinding
import io.nn.neun.ApiRepository
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.PrefKeys
import io.nn.neun.VerifyDeviceLaunchBlock
import io.nn.neun.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The launcher. Verifies the saved activation (KEY_DEVICE_DATA) with the panel, then opens the
 * provider login, the first data fetch or the dashboard; with no activation, a refused one or no
 * answer it opens the activation screen.
 */
class SplashActivity : BaseActivity() {

    private val repository: ApiRepository by inject()
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.txtVersion.text = setVersionInfo()

        val device = AppDeviceHolder.getAppDevice()?.data
        val deviceKey = device?.device_key
        if (deviceKey.isNullOrBlank()) {
            open(Intent(this, ActivateDeviceActivity::class.java))
            return
        }
        val verify = VerifyDeviceLaunchBlock(
            deviceKey,
            device.user_code ?: "",
            device.dns_username ?: "",
            device.dns_password ?: "",
            AppDeviceHolder.getAppSetting()?.data?.platform_id?.toString() ?: "",
            repository,
            onError = { runOnUiThread { onVerifyFailed() } },
            onResponse = { runOnUiThread { onVerified(it) } },
        )
        lifecycleScope.launch(Dispatchers.IO) { with(verify) { invoke() } }
    }

    /** A valid answer is saved as the activation and the start goes on; any other asks for activation. */
    private fun onVerified(model: AppDeviceModel) {
        val data = model.data
        if (data == null || !isActive(data)) {
            showToast(R.string.device_expired)
            open(Intent(this, ActivateDeviceActivity::class.java))
            return
        }
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, model)
        openNext()
    }

    private fun onVerifyFailed() {
        showToast(R.string.verifying_device_error)
        open(Intent(this, ActivateDeviceActivity::class.java))
    }

    /** The same rule ActivateDeviceActivity applies to an activation answer. */
    private fun isActive(data: DeviceData) = data.status != 0 && data.dns_status != 0 && !data.dns.isNullOrBlank()

    /** Login without a saved provider connection (or after a logout), the full fetch before the first one, else the dashboard. */
    private fun openNext() {
        val next = when {
            AppDeviceHolder.getString(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL) == null ||
                AppDeviceHolder.getBoolean(PrefKeys.KEY_IS_LOGOUT) -> Intent(this, LoginActivity::class.java)
            AppDeviceHolder.getLong(PrefKeys.KEY_LAST_REFRESH_DATA_TIME) == 0L ->
                Intent(this, FetchDataActivity::class.java)
                    .putExtra("FETCH_DATA_MODEL", Gson().toJson(FetchDataModel(isRefreshAll = true)))
            else -> Intent(this, DashboardActivity::class.java)
        }
        open(next)
    }

    private fun open(intent: Intent) {
        startActivity(intent)
        finish()
    }
}
