/*
 * Shows a user's reports in a list and lets the user narrow them by status through a drop-down
 * popup. When the view is created, it shows a loader, wires the listeners and starts observing the
 * view model's report data. It then asks the view model to load reports for the held device's user
 * id. Each time report data arrives, the filter label is reset, the list is cached in reports,
 * rendered, and the loader is hidden. Picking a filter works on that cached list instead of
 * loading again, and renderReports shows or hides the list, the empty message and the filter
 * controls together.
 */
package com.video.tv.player.dashboard.reports

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.models.ReportData
import com.video.tv.player.models.ReportModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.ChildSelectionCallback
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.FragmentReportBinding
import io.nn.neun.ReportAdapter
import io.nn.neun.ReportFilter
import io.nn.neun.ReportViewModel
import org.koin.android.ext.android.inject

class ReportFragment : BaseFragment() {

    companion object {
        fun newInstance() = ReportFragment()
    }

    private lateinit var binding: FragmentReportBinding
    val model: ReportViewModel by inject()

    /**
     * Last list position reported by the selection callback, or -1 until a child has been
     * selected; moveFocusToFilter reads it.
     */
    private var selectedIndex: Int = -1
    /**
     * Kept so that reopening the popup or picking a filter can dismiss the popup currently shown.
     */
    private var popupWindow: PopupWindow? = null
    private var reports: List<ReportData>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoader()
        bindListeners()
        observeReports()
        // The user id is passed on unchanged even when no device or data is held, in which case it
        // is null.
        model.loadReports(AppDeviceHolder.getAppDevice()?.data?.user_id)
    }

    private fun observeReports() {
        val report = model.getReports()
        report.observe(viewLifecycleOwner) { data: ReportModel? ->
            binding.vgvReport.adapter = null
            // New data is shown unfiltered, so the label goes back to the all-reports title.
            binding.txtFilterType.text = ReportFilter.ALL.title
            reports = data?.data?.toList()
            renderReports(reports)
            hideLoader()
        }
    }

    fun bindListeners() {
        binding.txtFilterType.setOnClickListener { showFilterPopup(it) }
        binding.vgvReport.setOnChildViewHolderSelectedListener(object : ChildSelectionCallback() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                selectedIndex = position
            }
        })
    }

    private fun showFilterPopup(referenceView: View) {
        popupWindow?.dismiss() // Dismiss existing popup if any

        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.layout_popup, null)

        val recyclerView = popupView.findViewById<View>(R.id.layoutPopupRecycler) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        popupWindow = PopupWindow(
            popupView,
            referenceView.width, // Set the width to match the anchor view
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true // Focusable
        )

        // The titles appear in the popup in this order.
        val filterList = listOf(
            ReportFilter.ALL.title,
            ReportFilter.PENDING.title,
            ReportFilter.IN_PROGRESS.title,
            ReportFilter.COMPLETE.title,
            ReportFilter.CANT_COMPLETE.title
        )

        val adapter = DownloadOptionAdapter(filterList) { title: String? ->
            binding.txtFilterType.text = title
            popupWindow?.dismiss()

            // The all-reports title returns the whole cache, while any other title keeps reports
            // whose status equals it ignoring letter case.
            val filteredReport = if (title == ReportFilter.ALL.title) {
                reports
            } else {
                reports?.filter { it.status.equals(title, ignoreCase = true) }
            }
            renderReports(filteredReport)
        }

        recyclerView.adapter = adapter
        // Show the popup below the anchor view
        popupWindow?.showAsDropDown(referenceView, 0, 10)
    }

    fun moveFocusToFilter(isLeft: Boolean = false): Boolean {
        // Returns true only when the selected position is 0 or -1, the list holds focus and the
        // filter label accepts focus; because of short-circuiting, focus is requested only if the
        // first two conditions hold.
        return selectedIndex < 1 && binding.vgvReport.hasFocus() && requestFilterFocus()
    }

    fun requestFilterFocus(): Boolean {
        return binding.txtFilterType.requestFocus()
    }

    fun renderReports(list: List<ReportData>?) {
        // A null list and an empty list are treated the same way, showing the no-data message.
        if (!list.isNullOrEmpty()) {
            binding.vgvReport.visibility = View.VISIBLE
            binding.txtNoDataMsg.visibility = View.GONE
            // The adapter is only built while the fragment is attached to an activity.
            activity?.let { binding.vgvReport.adapter = ReportAdapter(it, list) }
            binding.txtFilterTitle.visibility = View.VISIBLE
            binding.txtFilterType.visibility = View.VISIBLE
        } else {
            binding.vgvReport.visibility = View.GONE
            binding.txtNoDataMsg.visibility = View.VISIBLE
            binding.txtFilterTitle.visibility = View.GONE
            binding.txtFilterType.visibility = View.GONE
        }
    }
}
