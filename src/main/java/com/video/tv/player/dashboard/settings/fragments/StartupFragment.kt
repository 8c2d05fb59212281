/*
 * Shows a single auto-start toggle whose selected state mirrors the stored boolean
 * KEY_AUTO_STARTUP_ON, which defaults to off. Clicking anywhere on the row flips the toggle and
 * writes the new state back at once, so there is no separate save step.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import io.nn.neun.StartupBinding

class StartupFragment : BaseFragment() {
    private lateinit var binding: StartupBinding

    companion object {
        fun newInstance() = StartupFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StartupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is read each time the view is created, so a recreated view shows the last saved
        // value.
        binding.autoStartupToggle.isSelected =
            AppDeviceHolder.getBoolean(PrefKeys.KEY_AUTO_STARTUP_ON, false)
        binding.autoStartupRow.setOnClickListener {
            // The toggle is flipped first, so the put below stores the new state rather than the
            // old one.
            binding.autoStartupToggle.isSelected = !binding.autoStartupToggle.isSelected
            AppDeviceHolder.put(PrefKeys.KEY_AUTO_STARTUP_ON, binding.autoStartupToggle.isSelected)
        }
    }
}
