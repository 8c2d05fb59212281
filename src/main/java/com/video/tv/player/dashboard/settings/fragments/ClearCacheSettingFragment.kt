/*
 * Settings page that shows the current cache size and clears the cache on a button press. When the
 * view is created, the "##" placeholder in the message is filled with getAppData().getCacheSize().
 * A click calls clearCache, shows a toast and resets the message text to "0 B".
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppLogger
import io.nn.neun.FragmentClearCacheSettingBinding
import io.nn.neun.showToast

class ClearCacheSettingFragment: BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = ClearCacheSettingFragment()
    }

    private lateinit var binding: FragmentClearCacheSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentClearCacheSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the "##" placeholder in the string resource with the size text returned by
        // getCacheSize.
        binding.txtCacheMsg.text = resources.getString(R.string.clear_cache_msg).replace("##",getAppData().getCacheSize())
        binding.btnClearCache.setOnClickListener {onClearCacheClicked(it)}
    }

    private fun onClearCacheClicked(view: View){
        getAppData().clearCache()
        showToast(
            requireActivity(),
            R.string.clear_cache_successfully
        )

        // Writes a fixed "0 B" rather than measuring the cache again; the measured size after
        // clearing goes only to the log below.
        binding.txtCacheMsg.text = resources.getString(R.string.clear_cache_msg).replace("##","0 B")
        AppLogger.log(TAG,"onViewCreated >> after cache="+getAppData().getCacheSize())
    }
}
