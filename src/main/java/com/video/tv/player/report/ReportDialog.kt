/*
 * Shows a full-screen dialog where the user picks an issue for a stream and sends a report. The
 * companion factory packs the stream id, type, title and episode into the arguments. onCreateView
 * reads them back, fills the issue list from the matching report option in the app settings, and
 * wires up the buttons. Submitting passes the stored device's reseller and user ids to the view
 * model, and the observed result either shows an error toast or closes the dialog. The issue popup
 * and the submit path share the option text view, so whatever text it shows is what gets sent.
 */
package com.video.tv.player.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.video.tv.player.R

import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.DialogReportBinding
import io.nn.neun.PopupListAdapter
import io.nn.neun.PrefKeys
import io.nn.neun.ReportViewModel
import io.nn.neun.ResourceUtils
import io.nn.neun.ToastUtils

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportDialog : DialogFragment() {

    companion object {
        // Simple name of the companion object itself
        val TAG: String = ReportDialog::class.java.simpleName

        fun newInstance(
            streamId: String?,
            streamType: Int,
            reportTitle: String? = null,
            episodeNo: String? = null,
        ): ReportDialog {
            val dialog = ReportDialog()
            // Null title or episode values are stored as null here; setupViews reads them back as
            // empty strings.
            dialog.arguments = bundleOf(
                "STREAM_ID" to streamId,
                "STREAM_TYPE" to streamType,
                "REPORT_TITLE" to reportTitle,
                "EPISODE_NO" to episodeNo,
            )
            return dialog
        }
    }

    private lateinit var binding: DialogReportBinding
    private var popupWindow: PopupWindow? = null
    private var issues: List<String> = emptyList()
    private val viewModel: ReportViewModel by viewModel()

    override fun getTheme(): Int = R.style.FullScreenDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogReportBinding.inflate(inflater, container, false)
        applyMobileMargins()
        // The observer is registered before the buttons are wired, so it is already in place when
        // a submit result comes back from the view model.
        observeSubmission()
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        val args = arguments
        // A missing type falls back to -1, so no issues load unless some option has type -1, and
        // the option field keeps its layout text.
        val streamType = args?.getInt("STREAM_TYPE", -1) ?: -1
        val reportTitle = args?.getString("REPORT_TITLE", "") ?: ""
        val streamId = args?.getString("STREAM_ID", "") ?: ""
        val episodeNo = args?.getString("EPISODE_NO", "") ?: ""

        binding.btnSubmit.requestFocus()

        // Find matching report option from config
        val responseData = AppDeviceHolder.getAppSetting()
        val reportOptions = responseData?.data?.report_option ?: emptyList()
        // Only the first option with a matching type is used; for streamType 2, the first entry
        // with report_option_type 2 supplies the issues, and its first issue becomes the
        // preselected text.
        val reportOption = reportOptions.firstOrNull { it.report_option_type == streamType }

        if (reportOption != null) {
            issues = reportOption.issue ?: emptyList()
            if (issues.isNotEmpty()) {
                binding.txtReportOption.text = issues[0]
            }
        }

        binding.txtReportOption.setOnClickListener { onIssueFieldClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnSubmit.setOnClickListener {
            onSubmitClick(it, streamId, streamType, reportTitle, episodeNo)
        }
    }

    private fun onIssueFieldClick(view: View) {
        showIssuePopup(view)
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onSubmitClick(view: View, streamId: String, streamType: Int, reportTitle: String, episodeNo: String) {
        val responseLogin = AppDeviceHolder.getAppDevice()
        val userData = responseLogin?.data
        // Without stored device data there are no reseller or user ids to send, so nothing is
        // submitted and only a toast appears.
        if (userData != null) {
            (requireActivity() as? BaseActivity)?.showLoader()
            // The loader shown above stays visible until onSubmissionResult hides it.
            viewModel.submitReport(
                streamId,
                userData.reseller_id,
                userData.user_id,
                streamType,
                reportTitle,
                binding.txtReportOption.text.toString(),
                binding.txtDescription.text.toString(),
                episodeNo
            )
        } else {
            ToastUtils.showToast(requireActivity(), R.string.something_went_wrong)
        }
    }


    private fun showIssuePopup(referenceView: View) {
        // Closing any open popup first means at most one dropdown is tied to popupWindow at a
        // time.
        popupWindow?.dismiss()

        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.layout_popup, null)

        val recycler = popupView.findViewById<View>(R.id.layoutPopupRecycler) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(requireActivity())

        // The popup takes the clicked field's width and is focusable, so it receives key input
        // while shown.
        popupWindow = PopupWindow(popupView, referenceView.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val adapter = PopupListAdapter(issues) { selectedText ->
            binding.txtReportOption.text = selectedText
            popupWindow?.dismiss()
        }
        recycler.adapter = adapter
        // The list opens under the field, shifted 20 pixels down.
        popupWindow?.showAsDropDown(referenceView, 0, 20)
    }

    private fun applyMobileMargins() {
        val deviceType = AppDeviceHolder.getString(PrefKeys.KEY_DEVICE_TYPE)
        // Extra horizontal margins apply only when the stored device type is exactly MOBILE; any
        // other value keeps the layout margins.
        if (deviceType == "MOBILE") {
            ResourceUtils.setHorizontalMargin(binding.txtReportTitle, R.dimen.safe_horizontal_margin_mobile)
            ResourceUtils.setHorizontalMargin(binding.txtReportOption, R.dimen.safe_horizontal_margin_mobile)
        }
    }

    private fun observeSubmission() {
        viewModel.reportResult().observe(
            this
        ) { result ->
            onSubmissionResult(result)
        }
    }

    private fun onSubmissionResult(result: Any?) {
        (requireActivity() as? BaseActivity)?.hideLoader()

        // A Throwable means the request itself failed, so there is no reply to parse.
        if (result is Throwable) {
            ToastUtils.showToast(requireActivity(), R.string.report_submission_failed)
            return
        }

        try {
            // Other results are parsed from their string form. A reply such as
            // {"status":"error","message":"x"} shows x and leaves the dialog open for another try.
            // Any other JSON object, including one without a status, counts as success.
            val jsonObject = JSONObject(result.toString())
            if (jsonObject.has("status") && jsonObject.getString("status") == "error") {
                val message = jsonObject.optString("message", getString(R.string.something_went_wrong))
                activity?.let { ToastUtils.showToast(it, message) }
            } else {
                ToastUtils.showToast(requireActivity(), R.string.report_submitted)
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            // A reply that is not a JSON object, such as plain text or a null result read as the
            // string null, lands here and is reported as a failed submission.
            e.printStackTrace()
            ToastUtils.showToast(requireActivity(), R.string.report_submission_failed)
        }
    }

}
