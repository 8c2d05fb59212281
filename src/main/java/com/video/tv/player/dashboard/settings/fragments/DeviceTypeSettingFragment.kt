/*
 * Lets the user pick a TV or mobile device type. Each choice stores "TV" or "MOBILE" under
 * KEY_DEVICE_TYPE in AppDeviceHolder, sets isMobileMode on the app data, and moves a check icon to
 * the chosen label. When the view is created, the stored value restores the check, and any value
 * other than "MOBILE" shows TV as chosen.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import io.nn.neun.SettingDeviceTypeBinding

class DeviceTypeSettingFragment : BaseFragment() {
    lateinit var binding: SettingDeviceTypeBinding


    private fun onTvClicked(view: View) {
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_TYPE, "TV")

        getAppData().isMobileMode=false

        selectOption(binding.txtTv)
    }

    private fun onMobileClicked(view: View) {
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_TYPE, "MOBILE")

        getAppData().isMobileMode=true

        selectOption(binding.txtMobile)
    }

    /**
     * Clears the icon and padding from both labels before checking the given one, so exactly one
     * label shows the check. The padding of 10 is in pixels.
     */
    fun selectOption(view: TextView) {

        binding.txtTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.txtTv.compoundDrawablePadding = 0
        binding.txtMobile.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.txtMobile.compoundDrawablePadding = 0
        view.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_done_square, null),
            null,
            null,
            null
        )
        view.compoundDrawablePadding = 10
    }

    companion object {
        fun newInstance(): DeviceTypeSettingFragment {
            val fragment = DeviceTypeSettingFragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingDeviceTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (AppDeviceHolder.getString(PrefKeys.KEY_DEVICE_TYPE) == "MOBILE") {
            selectOption(binding.txtMobile)
        } else {
            selectOption(binding.txtTv)
        }

        // Listeners go on the row layouts, so clicking anywhere in a row selects it, not only its
        // text.
        binding.layoutDeviceTv.setOnClickListener { onTvClicked(it) }
        binding.layoutDeviceMobile.setOnClickListener { onMobileClicked(it) }
    }


}
