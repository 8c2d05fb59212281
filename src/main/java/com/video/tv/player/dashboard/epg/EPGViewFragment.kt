/*
 * Shows a TV program guide for one live-TV category. When the view is created, it picks a default
 * category, listens for EPG-refresh events and requests the categories that have EPG channels.
 * When categories arrive, it settles the selection, opens a category picker dialog and loads the
 * guide. Each load checks that live data exists, then fetches the available EPG dates. It turns
 * the dates from today onward into day items on an IO coroutine, and back on the main thread it
 * swaps in a new guide fragment. selectedCategory is read again at every load, so a pick in the
 * dialog changes what the next load shows.
 */
package com.video.tv.player.dashboard.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.livetv.LiveTvCategoryDialog
import com.video.tv.player.player.EpgFragment
import com.video.tv.player.utils.EventBus
import io.nn.neun.ContextHelper as AppContext
import io.nn.neun.AppDeviceHolder
import io.nn.neun.CategoryIdHelper
import io.nn.neun.CategorySelectListener
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import io.nn.neun.DateUtils
import org.threeten.bp.ZoneId as DateZone
import io.nn.neun.EpgDayItem
import io.nn.neun.FragmentEpgBinding
import org.threeten.bp.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EPGViewFragment : BaseFragment() {
    private lateinit var binding: FragmentEpgBinding
    private lateinit var epgFragment: EpgFragment
    lateinit var selectedCategory: CategoryModel
    /**
     * Refilled on the main thread from each built day list and handed to the guide fragment.
     */
    private val epgDayItems = ArrayList<EpgDayItem>()

    companion object {
        // Shared by every instance. It is set from categoryId when categories load and from
        // categoryKey when the user picks a category.
        var currentCategoryName: String = "Recently Added"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEpgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppContext.wrap(requireContext())
        selectedCategory = AppDeviceHolder.instance.getDefaultCategory()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed.
            EventBus.events.collect { bundle ->
                handleEpgRefreshed(bundle)
            }
        }

        PurpleSDK.db.category().getAllCategoriesWithEpgChannel(true) { cats ->
            handleCategories(cats)
        }
    }

    private fun handleEpgRefreshed(bundle: Bundle) {
        // Acts only when the flag is present and true, then reloads the guide for the current
        // selection.
        if (bundle.containsKey("EVENT_BUS_EPG_REFRESHED") &&
            bundle.getBoolean("EVENT_BUS_EPG_REFRESHED")) {
            Toast.makeText(context, getString(R.string.epg_refreshed_successfully), Toast.LENGTH_SHORT).show()
            loadEpgChannels()
        }
    }

    private fun handleCategories(cats: List<CategoryModel>?) {
        val categories = ArrayList(cats ?: emptyList())
        val match = categories.find { it.categoryId == selectedCategory.categoryId }
        // Keeps the previous choice by id but uses the fresh object. For example, if the selected
        // id is 5 and the list has ids 2 and 5, it keeps the entry with id 5; if the list has ids
        // 2 and 3, it takes 2. An empty or null list keeps the default from onViewCreated.
        selectedCategory = if (match != null) match else categories.firstOrNull() ?: selectedCategory // fallback to first category
        currentCategoryName = selectedCategory.categoryId ?: "Recently Added"

        val categoryDialog = LiveTvCategoryDialog.newInstance(
            appData.isCountryByCatId(), false, false, true, selectedCategory
        )
        categoryDialog.setCategorySelectionListener(object : CategorySelectListener {
            override fun onItemSelected(any: Any) {
                selectedCategory = any as CategoryModel
                currentCategoryName = CategoryIdHelper.categoryKey(selectedCategory).toString()
                loadEpgChannels()
            }

            override fun onCategoryChanged(model: CategoryModel?) {}
        })

        categoryDialog.show(childFragmentManager, LiveTvCategoryDialog.TAG)
        // Loads the guide right away for the settled category, without waiting for a pick in the
        // dialog.
        loadEpgChannels()
    }

    private fun loadEpgChannels() {
        // When no live data is available, nothing is loaded and the shown guide stays as it is.
        PurpleSDK.db.isDataAvailable(PSStreamType.LIVE) { isAvailable ->
            if (isAvailable) {
                PurpleSDK.db.liveTv()
                    .isEpgCategory(CategoryIdHelper.categoryKey(selectedCategory) ?: "", true) { _ ->
                        epgDayItems.clear()
                        PurpleSDK.db.epgDesc().getAvailableEpgDates { dates ->
                            buildDayLabels(dates)
                        }
                    }
            }
        }
    }

    // Builds one item per EPG day from today on, then shows the guide on the main thread.
    private fun buildDayLabels(epgDates: List<String>?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Day numbers let dates be compared as whole days, so only today and later dates are
            // kept.
            val todayNum = DateUtils.toDayNumber(System.currentTimeMillis())
            val sdf = DateFormatter.ofPattern("EEE d MMM").withLocale(DateUtils.getLocale())
            val sdfid = DateFormatter.ISO_LOCAL_DATE
            // Today is taken in the zone that DateUtils reports, and SHORT_IDS lets short zone
            // aliases resolve.
            val today = Instant.now().atZone(DateZone.of(DateUtils.getTimeZoneId(), DateZone.SHORT_IDS))
            val dayItems = ArrayList<EpgDayItem>()

            epgDates?.let { datalist ->
                for (data in datalist.sortedBy { DateUtils.parseDate(it, "dd-MMMM-yyyy") }) {
                    val dateNum = DateUtils.toDayNumber(DateUtils.parseDate(data, "dd-MMMM-yyyy"))
                    if (dateNum >= todayNum) {
                        // Example: if today's day number is 100 and the date's is 102, dayPlus is
                        // 2. The label is then today plus two days in "EEE d MMM" form, and the id
                        // is that date in ISO form. Only the item for today is created with true.
                        val dayPlus = (dateNum - todayNum).toLong()
                        when (dayPlus) {
                            0L -> dayItems.add(
                                EpgDayItem(getString(R.string.programguide_day_today), sdfid.format(today.plusDays(dayPlus)), true)
                            )
                            1L -> dayItems.add(
                                EpgDayItem(getString(R.string.programguide_day_tomorrow), sdfid.format(today.plusDays(dayPlus)), false)
                            )
                            else -> dayItems.add(
                                EpgDayItem(sdf.format(today.plusDays(dayPlus)), sdfid.format(today.plusDays(dayPlus)), false)
                            )
                        }
                    }
                }
            }

            // The shared list is replaced only on the main thread, right before the guide fragment
            // reads it.
            withContext(Dispatchers.Main) {
                epgDayItems.clear()
                epgDayItems.addAll(dayItems)
                showEpgFragment()
            }
        }
    }

    private fun showEpgFragment() {
        // Guards against the asynchronous callbacks arriving after the activity has gone or been
        // destroyed.
        if (activity != null && !requireActivity().isDestroyed) {
            val catId = selectedCategory.uid.toString()
            val streamType = CategoryIdHelper.categoryKey(selectedCategory)?:""
            val catName = selectedCategory.categoryName.toString()
            epgFragment = EpgFragment.newInstance(
                catId, streamType, catName, epgDayItems, true, false, selectedCategory
            )
            // Each load builds a fresh guide fragment and replaces the previous one in the
            // container.
            replaceFragment(epgFragment, R.id.fragmentEpgFullGuideContainer)
        }
    }
}
