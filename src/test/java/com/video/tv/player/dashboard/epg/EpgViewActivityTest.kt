/*
 * Drives EpgViewActivity after the start chain has stored live channels and guide data from the
 * test server, with the device zone moved a calendar day away from UTC. A helper finds the
 * EpgFragment nested inside EPGViewFragment, and its grid, so each test can wait on the rows and
 * read their texts. The tests cover the stale-guide banner, the page opening with no matched
 * channel, the day layout, focus details and preview, a PIN-locked channel, and reloads on a
 * change of day or category. The zone is restored after each test.
 */
package com.video.tv.player.dashboard.epg

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import android.widget.ViewAnimator
import androidx.appcompat.app.AlertDialog
import androidx.leanback.widget.VerticalGridView
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.video.tv.player.dashboard.livetv.LiveTvCategoryDialog
import com.video.tv.player.player.LiveTVPlayerActivity
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DateUtils
import io.nn.neun.PrefKeys
import java.util.TimeZone
import org.junit.After
import org.junit.Rule
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import java.util.concurrent.TimeUnit
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.epgguide.ProgramGuideGridView
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.player.EpgFragment
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneOffset
import standin.StandInRule

/** The TV guide, opened after the start chain has fetched live TV and the guide (XMLTV) from the provider. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
class EpgViewActivityTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    /**
     * Captured when the test instance is made, before the shift, so that it can be put back
     * afterwards.
     */
    private val deviceZone = TimeZone.getDefault()

    /**
     * Worked example: at 09:00 UTC the zone becomes UTC−12 (Etc/GMT+12 uses the inverted sign),
     * which is 21:00 of the day before; at 15:00 UTC it becomes UTC+14, which is 05:00 of the next
     * day.
     */
    @Before
    fun start() {
        // The device is put a calendar day away from UTC, the stand-in provider's zone: the guide lays its days
        // out in the device's zone.
        TimeZone.setDefault(TimeZone.getTimeZone(if (LocalTime.now(ZoneOffset.UTC).hour < 12) "Etc/GMT+12" else "Etc/GMT-14"))
        // Only live TV and the guide are fetched, so films and series stay empty for these tests.
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchEpg)
    }

    /**
     * Restores the zone so the shifted one does not carry into later tests in the same sandbox.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    fun staleGuideOffersAnEpgUpdate() {
        val uid = PurpleSDK.session.connectionInfoModel!!.uid
        io {
            // The EPG refresh row is deleted and re-inserted two days old, so the page finds the
            // guide out of date.
            PurpleSDK.db.refreshDataDao().deleteRefreshData(uid, PSStreamType.EPG)
            // 2 × 24 × 3600 × 1000 = 172,800,000 ms; the L makes the product a Long.
            val twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L
            PurpleSDK.db.refreshDataDao().insertRefreshData(RefreshDataModel(connectionId = uid, streamType = PSStreamType.EPG, updated_at = twoDaysAgo))
        }
        val activity = Robolectric.buildActivity(EpgViewActivity::class.java).setup().get()
        val banner = activity.findViewById<View>(R.id.linearUpdateEpg)
        // While the guide is stale the banner is shown, and no EPGViewFragment is added.
        idleUntil { banner.visibility == View.VISIBLE }
        assertTrue(activity.supportFragmentManager.fragments.none { it is EPGViewFragment })

        activity.findViewById<View>(R.id.btnUpdateEpg).performClick()

        // nextStartedActivity returns the intent the button started and removes it from
        // Robolectric's record.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FetchDataActivity::class.java.name, next.component?.className)
        val model = Gson().fromJson(next.getStringExtra("FETCH_DATA_MODEL"), FetchDataModel::class.java)
        // The fetch screen receives its request as JSON under FETCH_DATA_MODEL: only the EPG,
        // isRefreshAll false and isFromSetting true.
        assertEquals(FetchDataModel(PSStreamType.EPG.name, isRefreshAll = false, isFromSetting = true), model)
    }

    @Test
    fun withNoChannelInTheGuideThePageStillOpensOnItsCategoryPicker() {
        // With every channel's epg_channel_id cleared, no channel can match a guide entry; the
        // test passes once the category picker is shown anyway.
        io { PurpleSDK.db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET epg_channel_id = NULL") }
        val activity = Robolectric.buildActivity(EpgViewActivity::class.java).setup().get()
        idleUntil {
            (activity.supportFragmentManager.findFragmentById(R.id.containerTvGuide) as? EPGViewFragment)
                ?.childFragmentManager?.findFragmentByTag(LiveTvCategoryDialog.TAG) != null
        }
    }

    @Test
    fun guideLaysOutTheCategorysChannelsAlongTodaysTimeline() {
        val activity = Robolectric.buildActivity(EpgViewActivity::class.java).setup().get()
        // Waits until the nested guide exists and its grid has two rows.
        idleUntil { guide(activity) != null && grid(activity)?.childCount == 2 }

        val page = activity.supportFragmentManager.findFragmentById(R.id.containerTvGuide) as EPGViewFragment
        assertTrue(page.childFragmentManager.findFragmentByTag(LiveTvCategoryDialog.TAG) != null)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.linearUpdateEpg).visibility)
        val guide = guide(activity)!!
        // LocalDate.now() uses the shifted default zone, the same zone the guide lays its days out
        // in.
        assertEquals(LocalDate.now(), guide.currentDate())
        assertEquals("Today", guide.requireView().findViewById<View>(R.id.programguide_day_filter).texts().single())

        // Each row's texts are the channel name first, then the titles of the programme slots.
        val rows = (0 until 2).map { grid(activity)!!.getChildAt(it).texts() }
        assertEquals(listOf("Harbour News", "Channel Two News"), rows.map { it.first() })
        // rows[0].toString() is the failure message, so a failure lists what the row held.
        assertTrue(rows[0].toString(), rows[0].drop(1).all { it in setOf("Morning Bulletin", "Business Hour", "World Report") })
        assertEquals(setOf("Live Desk"), rows[1].drop(1).toSet())
    }

    /**
     * System.currentTimeMillis() % 1_800_000 is the time into the current half hour; past
     * 1,770,000 ms the test sleeps 1,801,000 minus that, e.g. 21,000 ms at 1,780,000, waking 1 s
     * after the change.
     */
    @Test
    fun focusedProgrammeShowsItsDetailsThenPreviewsAndSelectingItPlaysTheChannel() {
        // The stand-in's programmes change on the half hour: start clear of a change, so the guide's
        // now-line and the check below see the same programme on air.
        (System.currentTimeMillis() % 1_800_000).let { if (it > 1_770_000) Thread.sleep(1_801_000 - it) }
        val activity = Robolectric.buildActivity(EpgViewActivity::class.java).setup().get()
        idleUntil { grid(activity)?.childCount == 2 }
        val view = guide(activity)!!.requireView()
        val now = System.currentTimeMillis()
        var onAir: EPGModelDescription? = null
        // Asks for harbour.news programmes between now and now + 1 ms; the result arrives through
        // the callback, so the test idles until it has one.
        PurpleSDK.db.epgDesc().getEPGByIdUsingTime("harbour.news", now, now + 1) { onAir = it.firstOrNull() }
        idleUntil { onAir != null }
        // The programme on air is where the now-line crosses Harbour News' row.
        val line = view.findViewById<View>(R.id.programguide_current_time_indicator).translationX.toInt()
        // The first row's second child holds its programme slots.
        val timeline = (grid(activity)!!.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        // single fails unless exactly one slot spans the line's x, counting its left edge but not
        // its right.
        val slot = (0 until timeline.childCount).map { timeline.getChildAt(it) }.single { line in it.left until it.right }
        assertEquals(onAir!!.programme_title, (slot as TextView).text.toString())

        slot.requestFocus()
        val description = view.findViewById<TextView>(R.id.programguide_detail_description)
        idleUntil { description.text.isNotEmpty() }
        assertEquals(onAir!!.programme_title, view.findViewById<TextView>(R.id.programguide_detail_title).text.toString())
        assertEquals(onAir!!.programme_desc, description.text.toString())
        // The guide clips a programme to the shown day.
        val dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
        assertEquals("${DateUtils.formatTime(maxOf(onAir!!.start_time, dayStart))} - ${DateUtils.formatTime(minOf(onAir!!.end_time, dayStart + 86_400_000))}",
            view.findViewById<TextView>(R.id.programguide_detail_metadata).text.toString())
        val preview = view.findViewById<PlayerView>(R.id.exoChannelPreview)
        // The preview has no player until the focus has rested for a while.
        assertEquals(null, preview.player)
        // Two seconds of main-looper time let the preview start, and it then plays channel 101's
        // ts URL.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(PurpleSDK.getLiveTvUrl("101", "ts"), preview.player?.currentMediaItem?.localConfiguration?.uri.toString())

        slot.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LiveTVPlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The click also leaves channel 101 as the app data's selected model.
        assertEquals("101", (activity.appData.selectedModel as LiveChannelModel).stream_id)
    }

    @Test
    fun lockedChannelOfALockedCategoryPlaysOnlyAfterThePin() {
        // The parental PIN is set to 4321, the value typed into the dialog below.
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "4321")
        val activity = Robolectric.buildActivity(EpgViewActivity::class.java).setup().get()
        idleUntil { grid(activity)?.childCount == 2 }
        (activity.supportFragmentManager.findFragmentById(R.id.containerTvGuide) as EPGViewFragment).selectedCategory.parental_control = true
        // The channel is read from the database and marked locked before the click, as is the
        // page's selected category.
        val channel = io { PurpleSDK.db.liveChannelDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first { it.stream_id == "101" }

        // Calls onChannelClick directly: nothing starts until the correct PIN is submitted.
        activity.onChannelClick(channel.apply { parental_control = true })
        ShadowLooper.idleMainLooper()
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        val pin = ShadowDialog.getLatestDialog()
        pin.findViewById<EditText>(R.id.edtPassword).setText("4321")
        pin.findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LiveTVPlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun changingTheDayOrTheCategoryReloadsTheGrid() {
        val activity = Robolectric.buildActivity(EpgViewActivity::class.java).setup().get()
        idleUntil { grid(activity)?.childCount == 2 }
        // Opens the day picker; item 1 of its list is the next day, as the date check below
        // confirms.
        guide(activity)!!.requireView().findViewById<View>(R.id.programguide_day_filter).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val view = guide(activity)!!.requireView()
        val content = view.findViewById<ViewAnimator>(R.id.programguide_content_animator)
        // displayedChild 0 is the loading view and 1 the grid, so a day change first shows
        // loading.
        assertEquals(0, content.displayedChild) // loading
        idleUntil { content.displayedChild == 1 }
        assertEquals(LocalDate.now().plusDays(1), guide(activity)!!.currentDate())
        assertEquals(2, grid(activity)!!.childCount)
        assertEquals("Tomorrow", view.findViewById<View>(R.id.programguide_day_filter).texts().single())
        // The now-line is hidden on any day other than today.
        assertEquals(View.GONE, view.findViewById<View>(R.id.programguide_current_time_indicator).visibility)

        val page = activity.supportFragmentManager.findFragmentById(R.id.containerTvGuide) as EPGViewFragment
        val picker = page.childFragmentManager.findFragmentByTag(LiveTvCategoryDialog.TAG) as LiveTvCategoryDialog
        val countries = picker.requireView().findViewById<VerticalGridView>(R.id.vgvCountries)
        idleUntil { countries.childCount > 0 }
        // Choosing the first country, then 600 ms of looper time, fills the category list.
        countries.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val categories = picker.requireView().findViewById<VerticalGridView>(R.id.vgvCategories)
        idleUntil { (categories.adapter?.itemCount ?: 0) > 0 }
        // Laying the list out on a tall area creates its item views, so the category can be found
        // by its text.
        categories.measure(0, 0); categories.layout(0, 0, 600, 2000)
        (0 until categories.childCount).map { categories.getChildAt(it) }.first { "UK | Sports" in it.texts() }.performClick()
        // The chosen category holds one channel, Pitch Sports, which replaces both rows.
        idleUntil { grid(activity)?.getChildAt(0)?.texts()?.first() == "Pitch Sports" }
        assertEquals(1, grid(activity)!!.childCount)
    }

    /**
     * Returns null until both EPGViewFragment and the EpgFragment inside it have been added.
     */
    private fun guide(activity: EpgViewActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.containerTvGuide) as? EPGViewFragment)
            ?.childFragmentManager?.findFragmentById(R.id.fragmentEpgFullGuideContainer) as? EpgFragment

    /**
     * Returns null until the guide has a view.
     */
    private fun grid(activity: EpgViewActivity) = guide(activity)?.view?.findViewById<ProgramGuideGridView>(R.id.programguide_grid)
}

/** The texts of this view and the views in it, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
