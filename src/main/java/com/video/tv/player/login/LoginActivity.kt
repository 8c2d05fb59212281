/*
 * Runs the login screen. onCreate fills the fields with the activated device's saved credentials.
 * submit checks the provider address and both fields before calling PurpleSDK.login. The
 * LoginCallback methods then either clear the logout flag and open the full data fetch, or hide
 * the loader and show a message.
 */
package com.video.tv.player.login

import android.content.Intent
import android.os.Bundle
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import io.nn.neun.ActivityLoginBinding
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.LoginCallback
import io.nn.neun.LoginCredentials
import io.nn.neun.PrefKeys
import io.nn.neun.showToast

/**
 * Logs in to the provider the activation assigned (DeviceData.dns) with the user's name and
 * password (LoginConnectionTask saves the connection); then the full data fetch starts.
 */
class LoginActivity : BaseActivity(), LoginCallback {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is null when no device is stored, and the fields then get no saved text.
        val device = AppDeviceHolder.getAppDevice()?.data
        binding.edtUserName.setText(device?.dns_username)
        binding.edtPassword.setText(device?.dns_password)
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val domainUrl = AppDeviceHolder.getAppDevice()?.data?.dns
        val username = binding.edtUserName.text.toString().trim()
        // Both fields are trimmed, so a password of only spaces counts as empty.
        val password = binding.edtPassword.text.toString().trim()
        // The checks run in order, so a missing provider address is reported even when the fields
        // are also empty. The loader shows only once both checks pass.
        when {
            domainUrl.isNullOrBlank() -> showToast(R.string.activation_dns_error)
            username.isEmpty() || password.isEmpty() -> showToast(R.string.wrong_credential)
            else -> {
                // The loader stays until one of the callbacks below hides it.
                showLoader()
                PurpleSDK.login(LoginCredentials(domainUrl, username, password), this)
            }
        }
    }

    override fun onLoginSuccess(connectionId: Long) {
        hideLoader()
        // Clears the logout flag before leaving this screen.
        AppDeviceHolder.put(PrefKeys.KEY_IS_LOGOUT, false)
        // isRefreshAll asks the fetch screen to load every media type. The model travels as JSON
        // under FETCH_DATA_MODEL.
        val fetch = Gson().toJson(FetchDataModel(isRefreshAll = true))
        startActivity(Intent(this, FetchDataActivity::class.java).putExtra("FETCH_DATA_MODEL", fetch))
        // finish takes login off the back stack, so Back from the fetch screen does not return
        // here.
        finish()
    }

    /**
     * Missing user info, missing status and an inactive account all show the wrong-credential
     * message.
     */
    override fun onUserInfoMissing() = refuse(R.string.wrong_credential)

    override fun onStatusMissing() = refuse(R.string.wrong_credential)

    override fun onAccountInactive() = refuse(R.string.wrong_credential)

    /**
     * Invalid responses, parse failures and other errors all show the generic authentication
     * message.
     */
    override fun onInvalidResponse() = refuse(R.string.something_went_wrong_with_auth)

    override fun onParseError() = refuse(R.string.something_went_wrong_with_auth)

    override fun onError() = refuse(R.string.something_went_wrong_with_auth)

    /**
     * All six failure callbacks end here, so the loader started in submit is hidden on every
     * failure.
     */
    private fun refuse(message: Int) {
        hideLoader()
        showToast(message)
    }
}
