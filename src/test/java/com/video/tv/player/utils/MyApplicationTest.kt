/*
 * Checks what application start leaves behind under Robolectric, using the server from
 * PanelScreenTest. The application object must be MyApplication, Koin must serve an ApiRepository,
 * and the SDK language must be English. The remote config's settings URL must point at the
 * server's /api/settings. Exactly one update job must be enqueued under AppUpdateWorkManager's
 * unique name, and Picasso must be available.
 */
package com.video.tv.player.utils

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.PanelScreenTest
import io.nn.neun.ApiRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.awaitConfig

/** The process start: Koin, the SDK with its language and the remote config from the stand-in, the update check, Picasso. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationTest : PanelScreenTest() {

    @Test
    fun bootsWithTheStandIn() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertNotNull(GlobalContext.get().get<ApiRepository>())

        // awaitConfig waits for the fetched config; the expected value is the server's base URL
        // followed by "/api/settings".
        assertEquals(server.url() + "/api/settings", awaitConfig().app_settings_url)
        assertEquals("English", PurpleSDK.languageName)

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AppUpdateWorkManager.WORK_NAME).get()
        // single() also fails if the unique work name has no entry or more than one.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertNotNull(MyApplication.getPicasso())
    }
}
