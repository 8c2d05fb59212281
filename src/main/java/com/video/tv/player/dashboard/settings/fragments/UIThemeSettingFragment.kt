/*
 * Lets the user choose between the simple and advanced UI themes, saving the choice under
 * KEY_THEME_TYPE as "SIMPLE" or "ADVANCED" and marking the matching tile as selected. Each tap
 * saves at once and then asks whether to restart. Either answer passes the stored choice to
 * appData, but only "yes" relaunches SplashActivity and finishes the current task so the new theme
 * is applied.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.splash.SplashActivity
import io.nn.neun.AppDialog as AppAlertDialog
import io.nn.neun.AppPreferences
import io.nn.neun.PrefKeys
import io.nn.neun.UIThemeSettingBinding
import io.nn.neun.ResourceUtils
import io.nn.neun.loadRoundedResId

class UIThemeSettingFragment : BaseFragment() {

    companion object {
        fun newInstance(): UIThemeSettingFragment = UIThemeSettingFragment()
    }

    private lateinit var binding: UIThemeSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UIThemeSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any stored value other than "SIMPLE", including a missing one, marks the advanced tile.
        val selectedView = if (AppPreferences.getString(PrefKeys.KEY_THEME_TYPE) == "SIMPLE") {
            binding.flThemeSimple
        } else {
            binding.flThemeAdvanced
        }
        selectThemeView(selectedView)
        // Falls back to a 1 px radius when the fragment has no activity.
        val radius = activity?.let { ResourceUtils.getDimensionPx(it, R.dimen.radius_2) } ?: 1
        binding.imgThemeSimple.loadRoundedResId(R.drawable.img_theme_simple, radius = radius)
        binding.imgThemeAdvanced.loadRoundedResId(R.drawable.img_theme_advanced, radius = radius)

        binding.flThemeSimple.setOnClickListener {
            AppPreferences.put(PrefKeys.KEY_THEME_TYPE, "SIMPLE")
            selectThemeView(binding.flThemeSimple)
            showRestartDialog()
        }

        binding.flThemeAdvanced.setOnClickListener {
            AppPreferences.put(PrefKeys.KEY_THEME_TYPE, "ADVANCED")
            selectThemeView(binding.flThemeAdvanced)
            showRestartDialog()
        }
    }

    /**
     * Both tiles are cleared first so that only the passed tile remains selected.
     */
    private fun selectThemeView(view: View) {
        binding.flThemeSimple.isSelected = false
        binding.flThemeAdvanced.isSelected = false
        view.isSelected = true
    }

    private fun showRestartDialog() {
        // Nothing is shown if the fragment is detached.
        activity?.let {
            AppAlertDialog.Builder(it)
                .setTitle(R.string.app_restart)
                .setMessage(R.string.app_restart_theme_msg)
                .setPositiveButton(R.string.yes) {
                    // Reads the preference back rather than capturing it, so the value reflects
                    // the most recent tap.
                    appData.setSimpleTheme(AppPreferences.getString(PrefKeys.KEY_THEME_TYPE) == "SIMPLE")
                    it.startActivity(Intent(it, SplashActivity::class.java))
                    // finishAffinity closes this activity and those below it in the task, leaving
                    // the new splash as a fresh start.
                    it.finishAffinity()
                }
                .setNegativeButton(R.string.no) {
                    // "No" still updates appData so it matches the saved preference; only the
                    // restart is skipped.
                    appData.setSimpleTheme(AppPreferences.getString(PrefKeys.KEY_THEME_TYPE) == "SIMPLE")
                }
                .show()
        }
    }
}
