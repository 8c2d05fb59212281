package com.video.tv.player.utils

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
}
