/*
 * Binds CategoryAdapter to a laid-out RecyclerView holding one open and one parental-locked LIVE
 * category, with PIN "1234" saved in AppDeviceHolder. The test records the names the adapter's
 * open callback delivers. Clicking the open category reports it at once. Clicking the locked one
 * shows a password dialog, which stays open on a wrong PIN and reports the category only after the
 * saved PIN.
 */
package io.nn.neun

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A locked category opens only after the saved parental PIN; an open one opens at once. */
@RunWith(RobolectricTestRunner::class)
class CategoryAdapterLockTest {

    @Test
    fun lockedCategoryOpensOnlyWithTheSavedPin() {
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "1234")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val opened = mutableListOf<String?>()
        // The first lambda collects opened category names; the three-argument callback is not used
        // here.
        val adapter = CategoryAdapter(activity, { opened += it.categoryName }, { _, _, _ -> })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val open = CategoryModel("News", PSStreamType.LIVE).apply { uid = 1 }
        val locked = CategoryModel("Adult", PSStreamType.LIVE).apply { uid = 2; parental_control = true }
        adapter.submitList(listOf(open, locked))
        // Runs pending main-thread work so the submitted list has reached the adapter before
        // layout.
        ShadowLooper.idleMainLooper()
        // Measuring and laying out at 800x600 creates view holders for positions 0 and 1; without
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 800, 600)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Only "News" was reported; the locked click opened the PIN dialog instead.
        assertEquals(listOf("News"), opened)

        val dialog = ShadowDialog.getLatestDialog()
        val pin = dialog.findViewById<EditText>(R.id.edtPassword)
        // "0000" differs from the saved "1234", so the dialog must stay open and nothing new is
        // reported.
        pin.setText("0000")
        dialog.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("News"), opened)

        pin.setText("1234")
        dialog.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("News", "Adult"), opened)
    }
}
