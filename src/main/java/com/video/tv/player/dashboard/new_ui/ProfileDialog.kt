/*
 * Shows account details in a full-screen dialog. onViewCreated first fills the device code from
 * AppDeviceHolder. It then takes one of two paths: it parses the code-login JSON from AppData into
 * a ModelServerInfo, or it asks the PurpleSDK database for stored Xstream user info and fills the
 * labels in applyUserInfo through a callback. Missing values show "N/A", and a click listener
 * dismisses the dialog.
 */
package com.video.tv.player.dashboard.new_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo
import com.video.tv.player.R
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DateUtils
import io.nn.neun.DialogProfileBinding
import io.nn.neun.FormatUtils
import io.nn.neun.PrefKeys
import io.nn.neun.StringEmptyCheck
import org.koin.android.ext.android.get

class ProfileDialog : DialogFragment() {
    private lateinit var binding: DialogProfileBinding
    /**
     * Resolved through Koin when the fragment object is constructed; its login info decides which
     * path onViewCreated takes.
     */
    private val accountStore: AppData = get()

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    companion object {
        val TAG: String = ProfileDialog::class.java.simpleName

        fun newInstance() =
            ProfileDialog()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit and assigned here, and onViewCreated and applyUserInfo both read it,
        // so they must run after this.
        binding = DialogProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val deviceCode = AppDeviceHolder.getString(PrefKeys.KEY_ACTIVATE_DEVICE_CODE)
        // By precedence the else branch is `deviceCode ?: ""`, so null becomes an empty string
        // only if StringEmptyCheck did not already count it as empty.
        binding.e.text = if (StringEmptyCheck.isEmpty(deviceCode)) "N/A" else deviceCode ?: ""

        if (accountStore.isCodeLogin(accountStore.loginInfo)) {
            val code = accountStore.loginInfo.codeLoginData
            // This path writes N/A into the label that the database path fills with the created
            // date.
            val modelServerInfo = Gson().fromJson(code, ModelServerInfo::class.java)
            binding.c.text = modelServerInfo.userInfo.status
            binding.f.text = "N/A"
            binding.j.text = modelServerInfo.userInfo.username
            // expDate is read as seconds and multiplied by 1000 to get milliseconds, so "1000"
            // becomes 1000000 before formatting.
            val expiryDate = DateUtils.formatDate(
                FormatUtils.parseLongOrZero(
                    modelServerInfo.userInfo.expDate
                ) * 1000, "dd MMM yyyy"
            )
            binding.g.text = expiryDate ?: "N/A"
        } else {
            // The result arrives through the callback, and applyUserInfo ignores a null model,
            // leaving the labels as they were.
            PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { applyUserInfo(it) }
        }
        binding.k.setOnClickListener { this.dismissOnClick(it) }
    }

    /**
     * Each string field falls back to N/A when null, and active_connection also does when
     * StringEmptyCheck reports it empty. Both dates use the same seconds-to-milliseconds step as
     * the code-login path, and a null from formatDate shows N/A.
     */
    private fun applyUserInfo(it: XstreamUserInfoModel?) {
        it?.let { model ->
            binding.c.text = model.account_status ?: "N/A"
            binding.j.text = model.username ?: "N/A"
            binding.h.text = model.set_is_trial ?: "N/A"
            binding.d.text = if (!StringEmptyCheck.isEmpty(model.active_connection)) model.active_connection else "N/A"
            val formattedCreatedDate = DateUtils.formatDate(
                FormatUtils.parseLongOrZero(
                    model.created_at
                ) * 1000, "dd MMM yyyy"
            )
            binding.f.text = formattedCreatedDate ?: "N/A"
            val formattedExpiryDate = DateUtils.formatDate(
                FormatUtils.parseLongOrZero(
                    model.expiry_date
                ) * 1000, "dd MMM yyyy"
            )
            binding.g.text = formattedExpiryDate ?: "N/A"
            binding.i.text = model.max_connection ?: "N/A"
        }
    }

    /**
     * The clicked view argument is not used; dismiss closes the dialog.
     */
    private fun dismissOnClick(it: View) {
        dismiss()
    }
}
