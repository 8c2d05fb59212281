/*
 * Runs the launch-time device check against the local panel once the app's config has loaded. Any
 * error is rethrown so that it fails the test, and the returned AppDeviceModel is recorded.
 */
package io.nn.neun

import com.video.tv.player.PanelScreenTest
import com.video.tv.player.models.AppDeviceModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import standin.awaitConfig

/** The launch-time device check reaches the panel with its values intact, and the licence check refuses. */
@RunWith(RobolectricTestRunner::class)
class VerifyDeviceLaunchBlockTest : PanelScreenTest() {

    @Test
    fun deviceComesBackExpired() {
        awaitConfig()
        var answer: AppDeviceModel? = null
        val block = VerifyDeviceLaunchBlock(
            "ab12cd", "code&7=1", "user", "pass", "7", GlobalContext.get().get(),
            onError = { throw it }, onResponse = { answer = it }
        )
        runBlocking { with(block) { invoke() } }

        assertEquals("0", answer?.status)
        // The key comes back uppercased (ab12cd becomes AB12CD), the user code keeps its & and =
        // unchanged, and platform "7" returns as the number 7.
        assertEquals(listOf("AB12CD", "code&7=1", 7, 0, 0), answer?.data?.let {
            listOf(it.device_key, it.user_code, it.platform_id, it.status, it.dns_status)
        })
    }
}
