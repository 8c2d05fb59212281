package com.video.tv.player.utils

import com.video.tv.player.R

/**
 * Process-wide positions of the left menu: the item selected before and the one saved for return;
 * 0 means not set yet (BaseActivity.onResume then asks AppData.initIndexes).
 */
object AppConstants {
    private var previousIndex = 0
    private var savedIndex = 0

    fun getPreviousIndex(): Int = previousIndex

    fun getSavedIndex(): Int = savedIndex

    fun setIndexes(previous: Int, saved: Int) {
        previousIndex = previous
        savedIndex = saved
    }

    /**
     * The settings menu's titles, indexed by the menu's entry ids (SettingFragment): 0 account,
     * 2 clear cache, 3 hide categories, 4 downloads, 5 font and subtitles, 7 refresh data,
     * 8 contact us, 9 logout, 10 device type, 11 parental control, 13 stream format, 14 debug
     * logs, 15 default category, 16 speed test, 17 theme, 18 system library, 19 the system's
     * settings, 20 startup; 1, 6 and 12 are no entry of the menu.
     */
    fun settingTitles(): IntArray = intArrayOf(
        R.string.profile, R.string.settings, R.string.clear_cache, R.string.hide_categories,
        R.string.downloads, R.string.change_font, R.string.settings, R.string.refresh_data,
        R.string.contact_us, R.string.logout, R.string.device_type, R.string.parental_control,
        R.string.settings, R.string.stream_format, R.string.debug_logs, R.string.default_category,
        R.string.speed_test, R.string.ui_theme, R.string.system_library, R.string.settings,
        R.string.startup
    )
}
