/*
 * Settings screen that shows a list of numeric setting ids in a SettingAdapter and swaps the
 * matching detail fragment into R.id.fragmentSetting. onViewCreated subscribes to app events and
 * view-model navigation first, then builds the list. A click records an analytics event through
 * PurpleSDK.getCountly() and then routes the id through openSettingFragment, which the navigation
 * codes 100–103 also lead into. The "SETTING_TYPE" argument written by newInstance picks the first
 * screen shown. The app-event subscription is disposed before each resubscribe and again in
 * onDestroy.
 */
package com.video.tv.player.dashboard.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSEventName
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.settings.fragments.ClearCacheSettingFragment
import com.video.tv.player.dashboard.settings.fragments.ContactUsSettingFragment
import com.video.tv.player.dashboard.settings.fragments.DebugLogsFragment
import com.video.tv.player.dashboard.settings.fragments.DeviceTypeSettingFragment
import com.video.tv.player.dashboard.settings.fragments.FontSubtitleSettingFragment
import com.video.tv.player.dashboard.settings.fragments.HiddenCategorySettingFragment
import com.video.tv.player.dashboard.settings.fragments.ParentalControl_ChangePasswordFragment
import com.video.tv.player.dashboard.settings.fragments.ParentalControl_PasswordFragment
import com.video.tv.player.dashboard.settings.fragments.ParentalControl_SetPasswordFragment
import com.video.tv.player.dashboard.settings.fragments.ProfileSettingFragment
import com.video.tv.player.dashboard.settings.fragments.RefreshDataSettingFragment
import com.video.tv.player.dashboard.settings.fragments.SpeedTestSettingFragment
import com.video.tv.player.dashboard.settings.fragments.StartupFragment
import com.video.tv.player.dashboard.settings.fragments.StreamFormatSettingFragment
import com.video.tv.player.dashboard.settings.fragments.SystemLibraryFragment
import com.video.tv.player.dashboard.settings.fragments.UIThemeSettingFragment
import com.video.tv.player.download.DownloadFragment
import com.video.tv.player.login.LoginActivity
import com.video.tv.player.utils.AppConstants
import io.nn.neun.AppDialog as AlertDialogHelper
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DeviceUtils
import io.nn.neun.ExternalSettings
import io.nn.neun.FragmentSettingBinding
import io.nn.neun.HiddenCategoryType
import io.nn.neun.PlatformChecker
import io.nn.neun.PrefKeys
import io.nn.neun.SettingAdapter
import io.nn.neun.SettingViewModel
import io.nn.neun.notifyItemChangedDelayed
import io.nn.neun.setHorizontalLayout
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingFragment : BaseFragment() {

    private val viewModel by viewModel<SettingViewModel>()
    private lateinit var binding: FragmentSettingBinding
    /**
     * Starting screen from the arguments; 11 jumps to parental hidden categories, and anything
     * else gets the default handling.
     */
    private var settingType = 0
    /**
     * Kept so observeEvents can drop an earlier subscription and onDestroy can release the current
     * one.
     */
    private var subscription: Disposable? = null

    private fun setupSettingList() {
        // A missing bundle or key gives 0, which takes the default path below.
        settingType = arguments?.getInt("SETTING_TYPE") ?: 0
        // Setting item ids in display order
        val menuItems = arrayListOf(
            0, 10,
            17, 13,
            2,
            15,
            3,
            11,
            4,
            5,
            7,
            20,
            16,
            18,
            8
        )

        // Id 19 is appended only when the fragment has an activity, the device is not a TV, PiP is
        // supported and the platform is not webOS; it goes after 8 so that 14 and 9 always stay
        // last.
        activity?.let {
            if (!DeviceUtils.isTv() && DeviceUtils.isPiPSupported()) {
                if (!PlatformChecker.isWebOS(it)) {
                    menuItems.add(19)
                }
            }
        }

        menuItems.add(14)
        menuItems.add(9)
        val isTv = appData.isTvMode()
        if (isTv) {
            // The layout is switched before the adapter is set, so the first bind already uses the
            // horizontal arrangement.
            binding.vgvSetting.setHorizontalLayout()
        }
        // The click lambda receives the setting id, not its position, and uses it as an index into
        // AppConstants.settingTitles(); that array therefore needs an entry at every id in
        // menuItems, up to index 20.
        binding.vgvSetting.adapter = SettingAdapter(appData.isTvMode(), menuItems) {
            PurpleSDK.getCountly().recordEvent(
                PSEventName.SETTING.name,
                resources.getString(AppConstants.settingTitles()[it])
            )
            openSettingFragment(it)
        }
        // Opens the parental hidden-category list directly without the password check, then
        // selects the Parental row; with no PiP entry, indexOf(11) is 7 (0, 10, 17, 13, 2, 15, 3,
        // 11).
        if (settingType == 11) {
            openSettingFragment(103)
            val positionOfParentalControl = menuItems.indexOf(11)
            binding.vgvSetting.setSelectedPosition(positionOfParentalControl) {
                requestItemFocus(it)
            }
        } else if (appData.isTvMode()) {
            // In TV mode no detail fragment is shown at start, only the first row is refreshed.
            binding.vgvSetting.adapter.notifyItemChangedDelayed(0, 10)
        } else {
            binding.vgvSetting.adapter.notifyItemChangedDelayed(0, 10)
            // The profile screen is added rather than replaced, because the container is empty at
            // this point.
            addFragment(ProfileSettingFragment.newInstance(), R.id.fragmentSetting)
        }
    }

    /**
     * Called by setSelectedPosition once the view holder for the selected row exists.
     */
    private fun requestItemFocus(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.requestFocus()
    }

    private fun observeEvents() {
        // Disposing first stops a second onViewCreated from stacking a duplicate listener on
        // appEvents.
        subscription?.dispose()
        // On every app event, all rows are refreshed with payload 100 after the activity is
        // rebound; nothing happens while there is no adapter or it is empty.
        subscription = appData.appEvents().subscribe {
            binding.vgvSetting.adapter?.let { adapter ->
                if (adapter.itemCount > 0) {
                    (adapter as? SettingAdapter)?.bindActivity(requireActivity())
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, 100)
                }
            }
        }

        // Navigation requests coming from the parental control screens
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // Codes not listed here are ignored; 103 leads to the same screen as
            // openSettingFragment(103).
            when (it) {
                100 -> replaceFragment(
                    ParentalControl_SetPasswordFragment.newInstance(),
                    R.id.fragmentSetting
                )
                101 -> replaceFragment(
                    ParentalControl_PasswordFragment.newInstance(), R.id.fragmentSetting
                )
                102 -> replaceFragment(
                    ParentalControl_ChangePasswordFragment.newInstance(),
                    R.id.fragmentSetting
                )
                103 -> replaceFragment(
                    HiddenCategorySettingFragment.newInstance(type = HiddenCategoryType.PARENTAL),
                    R.id.fragmentSetting
                )
            }
        }
    }

    /**
     * Maps a setting id to its screen, replacing whatever sits in R.id.fragmentSetting; ids that
     * are not listed do nothing. 103 is not a menu entry and is reached only from setupSettingList
     * and navigation events.
     */
    private fun openSettingFragment(it: Int) {
        when (it) {
            0 -> replaceFragment(
                ProfileSettingFragment.newInstance(),
                R.id.fragmentSetting
            )
            103 -> replaceFragment(
                HiddenCategorySettingFragment.newInstance(type = HiddenCategoryType.PARENTAL),
                R.id.fragmentSetting
            )
            2 -> replaceFragment(
                ClearCacheSettingFragment.newInstance(),
                R.id.fragmentSetting
            )
            11 -> {
                val password = AppDeviceHolder.getString(
                    PrefKeys.KEY_PARENTAL_CONTROL_PWD
                )
                // A null or empty stored password means none has been set yet, so the set-password
                // screen opens; otherwise the user must enter the existing one.
                if (password.isNullOrEmpty()) {
                    replaceFragment(
                        ParentalControl_SetPasswordFragment.newInstance(),
                        R.id.fragmentSetting
                    )
                } else {
                    replaceFragment(
                        ParentalControl_PasswordFragment.newInstance(),
                        R.id.fragmentSetting
                    )
                }
            }
            3 -> replaceFragment(
                HiddenCategorySettingFragment.newInstance(
                    type = HiddenCategoryType.HIDDEN
                ),
                R.id.fragmentSetting
            )
            15 -> replaceFragment(
                HiddenCategorySettingFragment.newInstance(
                    type = HiddenCategoryType.DEFAULT_SELECTION
                ),
                R.id.fragmentSetting
            )
            18 -> replaceFragment(
                SystemLibraryFragment.newInstance(),
                R.id.fragmentSetting
            )
            4 -> replaceFragment(
                DownloadFragment.newInstance(true),
                R.id.fragmentSetting
            )
            5 -> replaceFragment(
                FontSubtitleSettingFragment.newInstance(),
                R.id.fragmentSetting
            )
            7 -> replaceFragment(
                RefreshDataSettingFragment.newInstance(),
                R.id.fragmentSetting
            )
            // Logout shows a confirmation dialog first; the negative button only closes it.
            9 -> {
                AlertDialogHelper.Builder(requireActivity())
                    .setTitle(resources.getString(R.string.logout))
                    .setMessage(
                        resources.getString(R.string.logout_msg)
                    )
                    .setNegativeButton(resources.getString(R.string.no)) {
                    }
                    .setPositiveButton(resources.getString(R.string.yes)) {
                        // The logout flag is stored before LoginActivity starts, so the flag is
                        // already in place when the login screen opens.
                        AppDeviceHolder.put(
                            key = PrefKeys.KEY_IS_LOGOUT, value = true
                        )
                        val hostActivity = requireActivity()
                        Intent(hostActivity, LoginActivity::class.java).apply {
                            this.putExtra("FROM_LOGOUT", true)
                            hostActivity.startActivity(this)
                        }
                        // Launching first and then finishing every activity in this task means
                        // Back cannot return to the settings screen.
                        requireActivity().finishAffinity()
                    }.show()
            }
            // Opens an external settings screen through the ExternalSettings singleton and leaves
            // the fragment container unchanged.
            19 -> ExternalSettings.getInstance().open()
            8 -> replaceFragment(
                ContactUsSettingFragment.newInstance(),
                R.id.fragmentSetting
            )
            17 -> replaceFragment(
                UIThemeSettingFragment.newInstance(),
                R.id.fragmentSetting
            )

            14 -> replaceFragment(
                DebugLogsFragment.newInstance(), R.id.fragmentSetting
            )
            10 -> replaceFragment(
                DeviceTypeSettingFragment.newInstance(), R.id.fragmentSetting
            )
            16 -> replaceFragment(
                SpeedTestSettingFragment.newInstance(), R.id.fragmentSetting
            )
            20 -> replaceFragment(
                StartupFragment.newInstance(), R.id.fragmentSetting
            )
            13 -> replaceFragment(
                StreamFormatSettingFragment.newInstance(), R.id.fragmentSetting
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here, and observeEvents and setupSettingList both use it, so they
        // must run only after this point.
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Only the Rx subscription needs manual release, because the LiveData observer is tied to
        // viewLifecycleOwner.
        subscription?.dispose()
        subscription = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the list is built, so navigation events raised while the
        // list is set up are handled.
        observeEvents()
        setupSettingList()
    }

    companion object {

        /**
         * Stores settingType under "SETTING_TYPE"; for example, newInstance(11) opens the parental
         * hidden categories with the Parental row focused, and newInstance(0) opens the profile
         * screen on non-TV devices.
         */
        fun newInstance(settingType: Int): SettingFragment {
            return SettingFragment().apply {
                arguments = bundleOf("SETTING_TYPE" to settingType)
            }
        }
    }
}
