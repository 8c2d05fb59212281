/*
 * Gets a device key, shows it, and sends it with a user-typed activation code to the view model;
 * on a valid reply it opens the login screen. onCreate inflates the binding, observes
 * viewModel.deviceResponse and then sets up the views. 200 ms later, getDeviceKey asks
 * DeviceSerialHelper for a serial. If that is empty, it falls back to ANDROID_ID on Android Q and
 * later, or to a build serial that needs READ_PHONE_STATE, and onRequestPermissionsResult
 * continues that path. The deviceKey field is shared state: setDeviceKey fills it,
 * submitActivation rejects a blank one, and onActivationResult saves it after a successful
 * activation.
 */
package com.video.tv.player.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import com.video.tv.player.R
import com.video.tv.player.models.AppDeviceModel

import io.nn.neun.ActivateDeviceBinding
import io.nn.neun.ActivateDeviceViewModel
import io.nn.neun.PrefKeys
import io.nn.neun.AppLogger
import io.nn.neun.AppDeviceHolder as AppPrefs
import io.nn.neun.BaseActivity
import io.nn.neun.DeviceSerialHelper
import io.nn.neun.showToast

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivateDeviceActivity : BaseActivity() {

    private val viewModel : ActivateDeviceViewModel by viewModel()
    private lateinit var binding: ActivateDeviceBinding
    /**
     * The same code is passed to every requestPermissions call and checked in
     * onRequestPermissionsResult, so only these requests are handled here.
     */
    private val permissionRequestCode = 1001
    /**
     * Stays empty until setDeviceKey runs, which stores it uppercased; until then submitActivation
     * refuses to submit.
     */
    private var deviceKey = ""
    private val userAgentProviderLazy : UserAgentProvider by inject()

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires.
     */
    private val installPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    packageManager.canRequestPackageInstalls()
                }
            }
        }

    private fun registerUpdateReceiver() {
        // The observer is tied to this activity's lifecycle, and every value it receives, whether
        // a model or a Throwable, goes to onActivationResult.
        viewModel.deviceResponse.observe(this) { result ->
            onActivationResult(result)
        }
    }

    private fun setupViews() {
        binding.txtVersion.text = setVersionInfo()
        binding.btnActivate.requestFocus()

        // Posts the key lookup to the main looper 200 ms later, so it runs after onCreate has
        // returned.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                getDeviceKey()
            }, 200
        )

        // Send, Next and Done all submit the code. The listener returns true for every action, so
        // all editor actions are consumed here.
        binding.edtActivationCode.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_DONE) {
                binding.btnActivate.requestFocus()
                hideKeyboard(textView)
                submitActivation()
            }
            return@setOnEditorActionListener true
        }

        binding.btnActivate.setOnClickListener {
            submitActivation()
        }
    }

    /**
     * Hides the loader first, so every reply clears the one shown by submitActivation; a result
     * that is neither a model nor a Throwable does nothing else.
     */
    private fun onActivationResult(result: Any?) {
        hideLoader()
        if (result is AppDeviceModel) {
            // The whole reply is saved before any check, so an expired device's data is stored
            // too.
            AppPrefs.put(PrefKeys.KEY_DEVICE_DATA, result)
            result.data?.let { data ->
                data.device_key?.let {
                    userAgentProviderLazy.updateUserAgent(it)
                }

                // Any one condition counts as expired; for example status 1, dns_status 1 and dns
                // "" still shows the expired toast and stays on this screen.
                if (data.status == 0 || data.dns_status == 0 || data.dns.isNullOrBlank()) {
                    showToast(R.string.device_expired)
                } else {
                    result.message?.let { showToast(it) }
                    // Saves the local uppercased deviceKey, not data.device_key from the reply.
                    AppPrefs.put(PrefKeys.KEY_ACTIVATE_DEVICE_CODE, deviceKey)
                    val loginIntent = Intent(this, LoginActivity::class.java)
                    startActivity(loginIntent)
                    finish()
                }
            } ?: kotlin.run {
                // With no data block, shows the server message, or the generic error string if
                // there is none.
                val message = result.message ?: resources.getString(R.string.something_went_wrong)
                message?.let { showToast(message) }
            }
        } else if (result is Throwable) {
            showToast(R.string.something_went_wrong)
        }
    }

    fun getDeviceKey() {
        // The helper's callback is wrapped in runOnUiThread, so the view updates below run on the
        // main thread.
        DeviceSerialHelper.getDeviceSerial(this) { result ->
            runOnUiThread {
                if (result.serial.isEmpty()) {
                    // No serial from the helper: fall back to the Android ID or the build serial
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Q and later, ANDROID_ID is used without any runtime permission. Below
                        // Q, the build serial is used, and it needs READ_PHONE_STATE.
                        val androidId = Settings.Secure.getString(
                            applicationContext.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        setDeviceKey(androidId)
                        setMsg(R.string.your_device_activation_msg)
                        requestAppInstallPermission()
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        val serial: String =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Build.getSerial()
                            } else {
                                Build.SERIAL
                            }
                        setDeviceKey(serial)
                        setMsg(R.string.your_device_activation_msg)
                        requestAppInstallPermission()
                    } else {
                        // A rationale means the user denied before but can still be asked, so the
                        // request is repeated. Otherwise this is either the first request or a
                        // permanent denial, and the stored flag tells them apart.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.READ_PHONE_STATE
                            )
                        ) {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.READ_PHONE_STATE),
                                permissionRequestCode
                            )

                            setMsg(R.string.permission_required_msg_for_denied)
                        } else {
                            // This flag is set only in onRequestPermissionsResult when a denial
                            // comes back with no rationale.
                            if (AppPrefs.getBoolean(
                                    PrefKeys.KEY_IS_PERMISSION_DENY_ALWAYS
                                )
                            ) {
                                setMsg(R.string.permission_required_msg_for_never_ask_Again)
                            } else {
                                setMsg(R.string.permission_required_msg)
                                ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                                    permissionRequestCode
                                )
                            }
                        }
                    }
                } else {
                    setDeviceKey(result.serial)
                    setMsg(R.string.your_device_activation_msg)
                    requestAppInstallPermission()
                }
            }
        }
    }

    /**
     * Checks run in order: device key, empty code, then length. For example, " 1234567 " trims to
     * 7 characters and gets the invalid-code toast.
     */
    private fun submitActivation() {
        if (deviceKey.isBlank()) {
            showToast(R.string.device_activation_key_not_found)
        } else if (binding.edtActivationCode.text?.trim().toString().isBlank()) {
            showToast(R.string.please_enter_activation_code)
        } else if (binding.edtActivationCode.text?.trim().toString().length < 8) {
            showToast(R.string.please_enter_valid_activation_code)
        } else {
            showLoader()
            // The platform id comes from the stored app settings, or an empty string if any link
            // in that chain is null.
            viewModel.activateDevice(deviceKey, binding.edtActivationCode.text?.trim().toString(), AppPrefs.getAppSetting()?.data?.platform_id?.toString() ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log(TAG,   "onDestroy >> ActivateDeviceActivity oncreate called ---------------   isTaskRoot=${isTaskRoot}")

        binding = ActivateDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observer is registered before setupViews, so it is in place before any submit can
        // start a request.
        registerUpdateReceiver()
        setupViews()

    }

    /**
     * If granted, reads the serial and continues as getDeviceKey does. If denied with no
     * rationale, it is treated as permanent and the flag is stored. If denied with a rationale, it
     * asks again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val serial: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Build.getSerial()
                } else {
                    Build.SERIAL
                }
                setDeviceKey(serial)
                setMsg(R.string.your_device_activation_msg)
                binding.btnActivate.requestFocus()
                requestAppInstallPermission()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                AppPrefs.put(PrefKeys.KEY_IS_PERMISSION_DENY_ALWAYS, true)
                setMsg(R.string.permission_required_msg_for_never_ask_Again)
            } else {
                setMsg(R.string.permission_required_msg_for_denied)
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    permissionRequestCode
                )
            }
            // Runs after all three branches, so focus goes back to the activate button whatever
            // the outcome.
            binding.btnActivate.requestFocus()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Acts only on O and later, and only when this package may not yet install packages; it then
     * opens the unknown-sources settings page for this package.
     */
    fun requestAppInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!packageManager.canRequestPackageInstalls()) {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", packageName)))
                installPermissionLauncher.launch(intent)
            }
        }
    }

    /**
     * Builds the label, a space and the key. Both spans cover the same range, because the two
     * start offsets are taken at the same length. For example, "ab12" becomes " AB12", shown bold
     * and 1.5 times larger after the label.
     */
    fun setDeviceKey(key: String) {
        deviceKey = key.uppercase()
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        builder.append(resources.getString(R.string.your_device_activation_key))
        val elapsedStart = builder.length
        var span: RelativeSizeSpan = RelativeSizeSpan(
            1.5f
        )
        val deviceKeyStart = builder.length
        var spanSemiBold: StyleSpan = StyleSpan(
            Typeface.BOLD
        )
        builder.append(" $deviceKey")
        builder.setSpan(
            spanSemiBold,
            deviceKeyStart,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(span, elapsedStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.txtDeviceKey.setText(SpannedString(builder))
    }

    /**
     * Makes the info line visible and replaces its text, so only the latest message is shown.
     */
    fun setMsg(@StringRes msg: Int) {
        binding.txtInfoMsg.visibility = View.VISIBLE
        binding.txtInfoMsg.setText(resources.getString(msg))
    }
}
