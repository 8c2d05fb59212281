/*
 * Waits for the app's remote config to get the settings URL, takes SettingsModel from Koin and
 * records every LiveData value. It then loads once from that URL and once from a path expected to
 * fail. The second load must emit null while AppDeviceHolder still holds the first load's
 * settings.
 */
package io.nn.neun

import com.video.tv.player.PanelScreenTest
import com.video.tv.player.models.AppSettingModel
import com.video.tv.player.player.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import standin.awaitConfig

/** The panel settings FetchDataActivity loads are saved for AppDeviceHolder.getAppSetting(); a failed load keeps the saved ones. */
@RunWith(RobolectricTestRunner::class)
class SettingsModelTest : PanelScreenTest() {

    /** Runs the main looper until [values] holds [count] items. */
    private fun awaitValues(values: List<AppSettingModel?>, count: Int) {
        idleUntil { values.size >= count }
        // The exact count also fails the test if a load emitted more than one value.
        assertEquals(count, values.size)
    }

    @Test
    fun loadedSettingsAreSavedAndAFailedLoadKeepsThem() {
        val url = awaitConfig().app_settings_url!!
        val model = GlobalContext.get().get<SettingsModel>()
        val values = mutableListOf<AppSettingModel?>()
        // observeForever needs no lifecycle owner and records nulls too, so the failed load
        // appears as a null entry.
        model.getAppSettingData().observeForever { values.add(it) }

        model.loadAppSettings(url)
        awaitValues(values, 1)
        assertEquals(7, values[0]?.data?.platform_id)
        assertEquals(listOf("101", "102"), AppDeviceHolder.getAppSetting()?.data?.home?.live_channel_id)

        model.loadAppSettings(server.url() + "/api/missing")
        awaitValues(values, 2)
        assertNull(values[1])
        assertEquals(70, AppDeviceHolder.getAppSetting()?.data?.version_code)
    }
}
