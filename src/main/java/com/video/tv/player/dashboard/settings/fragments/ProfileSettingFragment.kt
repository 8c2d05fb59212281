/*
 * Fills a read-only account profile screen, choosing its source by login type. The activation code
 * always comes from device preferences. A code login decodes its stored JSON server info with Gson
 * and shows status and expiry. Any other login reads the account record from the SDK database
 * through a callback and fills every field. Missing values show as "N/A".
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DateUtils
import io.nn.neun.FormatUtils
import io.nn.neun.PrefKeys
import io.nn.neun.ProfileSettingBinding
import io.nn.neun.StringEmptyCheck

class ProfileSettingFragment : BaseFragment() {

    private lateinit var binding: ProfileSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvFocusLock.isFocusable = false

        var code = AppDeviceHolder.getString(PrefKeys.KEY_ACTIVATE_DEVICE_CODE)
        // A missing or empty stored code is displayed as "N/A".
        if (StringEmptyCheck.isEmpty(code)) {
            code = "N/A"
        }
        binding.tvActivationCode.text = code

        if (appData.isCodeLogin(appData.loginInfo)) {
            // Code logins keep account details as a JSON string in the login info; this branch has
            // no creation date, so it shows "N/A" there and leaves username and connection fields
            // as laid out.
            val serverInfo = Gson().fromJson(appData.loginInfo.codeLoginData, ModelServerInfo::class.java)
            binding.tvAccountStatus.text = serverInfo.userInfo.status
            binding.tvCreatedDate.text = "N/A"
            // Expiry is stored in seconds and multiplied by 1000 for millisecond formatting, so
            // "1700000000" becomes 1700000000000; an unparseable value becomes 0, and a null from
            // formatDate falls back to "N/A".
            binding.tvExpiryDate.text = DateUtils.formatDate(FormatUtils.parseLongOrZero(serverInfo.userInfo.expDate) * 1000, "dd MMM yyyy") ?: "N/A"
        } else {
            PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { it: XstreamUserInfoModel? ->
                it?.let {
                    binding.tvUsername.text = it.username ?: "N/A"
                    binding.tvAccountStatus.text = it.account_status ?: "N/A"
                    binding.tvIsTrial.text = it.set_is_trial ?: "N/A"
                    // This field uses the empty check instead of a null fallback, so an empty
                    // string also shows "N/A".
                    binding.tvActiveConnections.text = if (!StringEmptyCheck.isEmpty(it.active_connection)) it.active_connection else "N/A"
                    binding.tvCreatedDate.text = DateUtils.formatDate(FormatUtils.parseLongOrZero(it.created_at) * 1000, "dd MMM yyyy") ?: "N/A"
                    binding.tvExpiryDate.text = DateUtils.formatDate(FormatUtils.parseLongOrZero(it.expiry_date) * 1000, "dd MMM yyyy") ?: "N/A"
                    binding.tvMaxConnections.text = it.max_connection ?: "N/A"
                }
            }
        }
    }

    companion object {
        fun newInstance(): ProfileSettingFragment = ProfileSettingFragment()
    }
}
