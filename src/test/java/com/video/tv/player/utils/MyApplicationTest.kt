package com.video.tv.player.utils

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import io.nn.neun.ApiRepository
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.awaitConfig
import standin.startForApp
import standin.stopForApp

/** The process start: Koin, the SDK with its language and the remote config from the stand-in, the update check, Picasso. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() { server = startForApp() }
        @AfterClass @JvmStatic fun stopServer() = server.stopForApp()
    }

    @Test
    fun bootsWithTheStandIn() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertNotNull(GlobalContext.get().get<ApiRepository>())

        assertEquals(server.url() + "/api/settings", awaitConfig().app_settings_url)
        assertEquals("English", PurpleSDK.languageName)

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AppUpdateWorkManager.WORK_NAME).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertNotNull(MyApplication.getPicasso())
    }
}
