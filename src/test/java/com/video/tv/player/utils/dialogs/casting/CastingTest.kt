/*
 * Casts live channel 101 from LiveTVPlayerActivity to a discovered device and checks the exact
 * commands the device records. Setup order matters: CastUtils' static device and session are
 * cleared, the start chain is seeded with live TV, and channel 101 becomes AppData's selected
 * model. Both services are then registered for bindService before the player is built. The first
 * test connects, drives pause, seek and play through ConnectionService's messenger and the
 * NOTIFY_PLAY broadcast, then disconnects. The second checks that a device asking for a PIN
 * connects only with the right one.
 */
package com.video.tv.player.utils.dialogs.casting

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Message
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.connectsdk.device.ConnectableDevice
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.services.CastDeviceSearchServices
import com.video.tv.player.services.ConnectionService
import com.video.tv.player.splash.SplashActivity
import com.video.tv.player.utils.AppData
import com.video.tv.player.utils.CastUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import android.app.AlertDialog as FrameworkAlertDialog
import androidx.appcompat.app.AlertDialog

/** Casting a live channel from the live player's cast button to the loopback TV that discovery finds. */
@RunWith(RobolectricTestRunner::class)
class CastingTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    private lateinit var player: LiveTVPlayerActivity
    private lateinit var service: ConnectionService

    @Before
    fun start() {
        // These fields are static and survive from one test to the next, so each test starts with
        // no device and no session.
        CastUtils.mCurrentDevice = null
        CastUtils.launchSession = null
        seedStartChain(server, PurpleSDK::fetchLiveTv)
        // The live channel with stream_id "101", taken from those stored for the current
        // connection, becomes the selected model that is cast; first() throws if it is absent.
        KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel =
            io { PurpleSDK.db.liveChannelDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first { it.stream_id == "101" }
        // Registered so the discovery service can be bound; its instance is not needed afterwards.
        bindable(CastDeviceSearchServices::class.java)
        service = bindable(ConnectionService::class.java)
        player = Robolectric.buildActivity(LiveTVPlayerActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // Stops the service's position timer so that it does not keep running after the test.
        service.stopPositionTimer()
    }

    /** The service a bindService reaches (Robolectric starts none by itself). */
    private fun <S : Service> bindable(type: Class<S>): S {
        // The service is created and given a start command with flags 0 and start id 1. Its onBind
        // binder is then registered so any bindService for an Intent to this class connects to
        // this same instance.
        val service = Robolectric.buildService(type).create().startCommand(0, 1).get()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, type)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), service.onBind(intent))
        return service
    }

    private fun openDialog(): CastingDeviceDialog {
        player.binding.btnCasting.performClick()
        var dialog: CastingDeviceDialog? = null
        // The dialog fragment and its view appear only after the click's work has run on the
        // looper, so the loop waits until the tag resolves to a dialog that has a view.
        idleUntil { dialog = player.supportFragmentManager.findFragmentByTag("CastingDeviceDialog") as? CastingDeviceDialog; dialog?.view != null }
        return dialog!!
    }

    @Test
    fun channelIsCastControlledFromTheServiceAndNotificationAndDisconnected() {
        val dialog = openDialog()
        // Discovery must list exactly one device before it is tapped.
        idleUntil { dialog.binding.rvDevices.childCount == 1 }
        dialog.binding.rvDevices.getChildAt(0).performClick()
        val tv = CastUtils.mCurrentDevice
        // commands records each call the device received, in order; the test waits until playback
        // has been sent.
        idleUntil { tv.commands.any { it.startsWith("playMedia") } }

        assertEquals("Loopback TV", tv.friendlyName)
        // The expected order is connect, then showing the image, then playMedia with the SDK's
        // live URL for stream "101" with extension "m3u8".
        assertEquals(listOf("connect", "displayImage https://files.example/uploads/activate_device.jpg",
            "playMedia " + PurpleSDK.getLiveTvUrl("101", "m3u8")), tv.commands)
        assertEquals("Harbour News", tv.media.last().title)
        // The service's foreground notification must open SplashActivity when tapped.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // Message what 2 gives "pause". Message 15, with 5000 under "model", gives "seek 5000".
        // The command count goes from 3 to 5.
        service.messenger.send(Message.obtain(null, 2))
        service.messenger.send(Message.obtain(null, 15).apply { data = bundleOf("model" to 5000) })
        idleUntil { tv.commands.size == 5 }
        // The NOTIFY_PLAY broadcast adds "play", the sixth command.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(CastUtils.NOTIFY_PLAY))
        idleUntil { tv.commands.size == 6 }
        assertEquals(listOf("pause", "seek 5000", "play"), tv.commands.takeLast(3))

        openDialog().binding.txtDisconnect.performClick()
        idleUntil { CastUtils.mCurrentDevice == null }
        // Disconnecting closes the media, then the web app, then the connection, in that order,
        // and the service must have stopped itself.
        assertEquals(listOf("closeMedia playMedia2", "closeWebApp displayImage1", "disconnect"), tv.commands.takeLast(3))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aTvThatAsksForAPinConnectsOnlyWithItsPin() {
        val dialog = openDialog()
        // The device is built with its host, its name and the PIN "4321" it expects.
        val tv = ConnectableDevice("127.0.0.2", "Bedroom TV", "4321")
        dialog.onDeviceItemClick(tv, 0)
        // A wrong PIN must leave the device unconnected and CastUtils with no current device.
        enterPin("1111")
        assertNull(CastUtils.mCurrentDevice)
        assertTrue(!tv.isConnected)

        dialog.onDeviceItemClick(tv, 0)
        enterPin("4321")
        assertEquals(tv, CastUtils.mCurrentDevice)
        assertTrue(tv.isConnected)
        // substringBefore(" http") cuts the image URL, so only command names and keys are
        // compared. Each attempt sends connect and then its pairing key, and only the second
        // attempt goes on to show the image.
        assertEquals(listOf("connect", "pairingKey 1111", "connect", "pairingKey 4321", "displayImage"), tv.commands.take(5).map { it.substringBefore(" http") })
    }

    private fun enterPin(pin: String) {
        // Waits until the PIN dialog is showing, types into the EditText inside AppCompat's custom
        // frame, and presses the positive button. Resetting ShadowDialog stops the next
        // getLatestDialog from returning this closed dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val pinDialog = ShadowDialog.getLatestDialog() as AlertDialog
        (pinDialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(pin)
        pinDialog.getButton(FrameworkAlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.reset()
    }
}
