/*
 * Opens the notification screen for a seeded panel user, with a stored last-visit time, and checks
 * the count line and the list size. It also checks that opening the screen moved the stored time
 * forward. Then it presses delete and confirms the alert, and checks the zero count, the toast
 * naming how many were deleted and the no-data text.
 */
package com.video.tv.player.dashboard.home.notifications

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.player.idleUntil
import com.video.tv.player.seedPanelUser
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DateUtils
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The notification screen counts what came since the last visit, and "Clear" (confirmed) deletes the user's notifications on the panel. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest : PanelScreenTest() {

    @Test
    fun countsNewMessagesThenClearsThem() {
        // Seeds the panel user whose notifications the screen loads.
        seedPanelUser()
        // The stored last-visit time; notifications after it count as new, and one of the three
        // does.
        AppDeviceHolder.put(PrefKeys.KEY_NOTIFICATION_MILLISECOND, DateUtils.parseMillis("2026-12-12 00:00:00"))
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val count = screen.findViewById<TextView>(R.id.txtNotificationCount)
        // The count text is filled after loading, so the wait is on its ending.
        idleUntil { count.text.endsWith("3 Messages") }

        assertEquals("1 New Messages | 3 Messages", count.text.toString())
        assertEquals(3, screen.findViewById<RecyclerView>(R.id.vgvNotification).adapter!!.itemCount)
        // Opening the screen stores a new last-visit time later than this moment.
        assertTrue(AppDeviceHolder.getLong(PrefKeys.KEY_NOTIFICATION_MILLISECOND) > DateUtils.parseMillis("2026-12-14 08:00:00"))

        screen.findViewById<View>(R.id.btnDeleteNotification).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { count.text == "0 Messages" }

        // The toast reports the number deleted, three.
        assertEquals("3 notifications deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNoData).visibility)
    }
}
