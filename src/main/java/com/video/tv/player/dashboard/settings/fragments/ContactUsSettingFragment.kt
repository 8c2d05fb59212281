/*
 * Shows the reseller's contact details taken from AppDeviceHolder.appDeviceModel. The email row is
 * always hidden, although its text is still filled in. The number, Skype and Telegram rows are
 * each shown only when their value is non-empty. If the model, its data or the reseller is null,
 * those three rows keep the visibility set in the layout.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.FragmentContactUsSettingBinding
import io.nn.neun.StringEmptyCheck

class ContactUsSettingFragment : BaseFragment() {

    private lateinit var binding: FragmentContactUsSettingBinding

    companion object {
        @JvmStatic
        fun newInstance() = ContactUsSettingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentContactUsSettingBinding.inflate(inflater, container, false)
        binding.apply{
            // Nothing below makes this row visible again, so emailText is filled but never shown.
            layoutEmail.setVisibility(View.GONE)
            AppDeviceHolder.appDeviceModel?.let { model ->
                model.data?.let { data ->
                    data.reseller?.let { reseller ->
                        emailText.text = reseller.email
                        // Each optional contact row follows the same rule: show it and set its
                        // text when the value is non-empty, otherwise hide it.
                        if (!StringEmptyCheck.isEmpty(reseller.whatsup_no)) {
                            layoutNumber.setVisibility(View.VISIBLE)
                            numberText.text = reseller.whatsup_no
                        } else layoutNumber.setVisibility(View.GONE)

                        if (!StringEmptyCheck.isEmpty(reseller.skype_id)) {
                            layoutSkype.setVisibility(View.VISIBLE)
                            skypeText.text = reseller.skype_id
                        } else layoutSkype.setVisibility(View.GONE)

                        if (!StringEmptyCheck.isEmpty(reseller.telegram_id)) {
                            layoutTelegram.setVisibility(View.VISIBLE)
                            telegramText.text = reseller.telegram_id
                        } else layoutTelegram.setVisibility(View.GONE)

                    }

                }
            }
        }
        return binding.root
    }

}
