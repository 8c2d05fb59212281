/*
 * Shows the app's version changelog list, newest version code first, and lets the user check for
 * and install an update. A click on the check-update button reads the settings held by
 * AppDeviceHolder, picks a download URL into apkDownloadUrl and either shows a toast or opens
 * UpdateAppDialog, whose update button calls startApkInstall. On Android O and later,
 * startApkInstall first checks the install-from-unknown-sources permission; if it is missing, the
 * settings screen opens, and onInstallSettingsResult calls startApkInstall again once the
 * permission is granted. The grid's selection listener writes selectedPosition, which restoreFocus
 * reads to move focus back to the check-update button.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.models.VersionChangelog
import com.video.tv.player.utils.dialogs.AppDownloadDialog
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppLogger
import io.nn.neun.ChangeLogAdapter
import io.nn.neun.FragmentChangeLogsSettingBinding
import io.nn.neun.PrefKeys
import io.nn.neun.StringEmptyCheck
import io.nn.neun.UpdateAppDialog
import io.nn.neun.setVerticalGrid
import io.nn.neun.showToast

class ChangeLogsSettingFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ChangeLogsSettingFragment()
    }

    /**
     * Assigned in onCreateView; restoreFocus reads it, so calling restoreFocus before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentChangeLogsSettingBinding
    /**
     * Stays empty until onCheckUpdateClicked sets it; startApkInstall is only reached from that
     * click's dialog or from the settings result.
     */
    private var apkDownloadUrl = ""
    /**
     * Stays -1 until the grid reports a selection; restoreFocus acts only when it is 0.
     */
    private var selectedPosition  = -1;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val installPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            onInstallSettingsResult(result!!)
        }

    private fun startApkInstall() {
        // canRequestPackageInstalls exists only from API 26, so older devices skip the permission
        // check and go straight to the download dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (!requireActivity().packageManager.canRequestPackageInstalls()) {

                // Open Settings
                installPermissionLauncher.launch(
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(
                            Uri.parse(
                                String.format(
                                    "package:%s",
                                    requireActivity().packageName
                                )
                            )
                        )
                )

            } else {

                // The dialog receives the URL; the value its callback passes in is turned into an
                // installable URI by getDownloadedApkUri.
                AppDownloadDialog.newInstance(apkDownloadUrl) {
                    val uri = appData.getDownloadedApkUri(
                        requireActivity(),
                        it
                    )

                    AppLogger.log(
                        TAG,
                        "installApp: uri :: $uri   download lib=$it"
                    )
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(
                            uri,
                            "application/vnd.android.package-archive"
                        )
                        // Assigning flags replaces any existing flags, so this must come before
                        // addFlags or FLAG_ACTIVITY_NEW_TASK would be lost.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)

                }.show(
                    childFragmentManager,
                    AppDownloadDialog.TAG
                )
            }
        } else {
            // Same download and install steps as the API 26+ branch, without the permission check.
            AppDownloadDialog.newInstance(apkDownloadUrl) {
                val uri = appData.getDownloadedApkUri(
                    requireActivity(),
                    it
                )
                AppLogger.log(
                    TAG,
                    "installApp: uri :: $uri   download lib=$it"
                )
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        uri,
                        "application/vnd.android.package-archive"
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)

            }.show(
                childFragmentManager,
                AppDownloadDialog.TAG
            )
        }
    }

    private fun onCheckUpdateClicked(view: View) {
        // When no app settings are stored, the click does nothing, not even the no-update toast.
        AppDeviceHolder.getAppSetting()?.let { model ->
            apkDownloadUrl = if (StringEmptyCheck.isEmpty(model.data?.version_download_url)) {
                model.data?.version_download_url_apk.orEmpty()
            } else {
                model.data?.version_download_url.orEmpty()
            }
            // The update dialog opens only with a non-empty URL, version_check true and
            // version_code above 67. For example, 68 opens it, while 67 shows the toast.
            if (StringEmptyCheck.isEmpty(apkDownloadUrl)
                || model.data == null || !model.data?.version_check!! || model.data?.version_code!! <= 67
            ) {
                showToast(
                    requireActivity(),
                    R.string.no_update_available
                )
            } else {
                UpdateAppDialog.Builder(requireActivity()).withText(R.string.app_update)
                    .withTitle(model.data?.version_update_msg?:resources.getString(R.string.new_app_version_available))
                    .withButton1(R.string.update) {
                        startApkInstall()
                    }
                    .withButton2(R.string.cancel) {
                    }.withDoNotShowAgain(!model.data!!.version_force_update)
                    .withDoNotShowListener {
                        // Stores both the flag and the offered version code, so the choice is
                        // recorded against the version it was made for.
                        AppDeviceHolder.put(
                            PrefKeys.KEY_DO_NOT_SHOW_UPDATE_DIALOG,
                            true
                        )
                        AppDeviceHolder.put(
                            PrefKeys.KEY_DO_NOT_SHOW_UPDATE_VERSION_CODE,
                            model.data!!.version_code
                        )
                    }
                    .build()
            }
        }
    }

    private fun onInstallSettingsResult(result: ActivityResult) {
        // The settings screen answers RESULT_CANCELED on back, also after the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the user returned without granting the permission, nothing happens and no
            // message is shown.
            if (requireActivity().packageManager.canRequestPackageInstalls()) {
                startApkInstall()
            }
        }
    }

    /**
     * Returns true only when row 0 is selected, the grid holds focus and the button accepts focus.
     * False means focus was not moved.
     */
    fun restoreFocus():Boolean{
        if (selectedPosition == 0){
            if (binding.vgvChangeLog.hasFocus())
                return binding.btnCheckUpdate.requestFocus();
        }
        return false
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentChangeLogsSettingBinding.inflate(inflater, container, false)
        binding.apply {
            btnCheckUpdate.setOnClickListener {
                onCheckUpdateClicked(it)
            }

            // Both views start hidden, so exactly one of them is shown by the branches below.
            vgvChangeLog.setVisibility(View.GONE)
            txtNoDataMsg.setVisibility(View.GONE)

            // sortedWith returns a new sorted list and leaves the stored settings list in its
            // original order.
            val list = AppDeviceHolder.getAppSetting()?.data?.version_changelog?.sortedWith(
                VersionCodeDescComparator()
            )

            if (list != null) {
                if (list.isNotEmpty()) {
                    vgvChangeLog.setVisibility(View.VISIBLE)
                    vgvChangeLog.setVerticalGrid(1)
                    vgvChangeLog.setAdapter(ChangeLogAdapter(list))

                    vgvChangeLog.setOnChildViewHolderSelectedListener(object :
                        OnChildViewHolderSelectedListener() {
                        override fun onChildViewHolderSelected(
                            parent: RecyclerView,
                            child: RecyclerView.ViewHolder?,
                            position: Int,
                            subposition: Int
                        ) {
                            super.onChildViewHolderSelected(
                                parent,
                                child,
                                position,
                                subposition
                            )

                            // Keeps the latest selected row so restoreFocus can tell whether the
                            // top row is selected.
                            selectedPosition = position
                        }
                    })
                } else {
                    txtNoDataMsg.setVisibility(View.VISIBLE)
                }
            } else {
                txtNoDataMsg.setVisibility(View.VISIBLE)
            }
        }
        return binding.root
    }

    private class VersionCodeDescComparator : Comparator<VersionChangelog> {
        override fun compare(model1: VersionChangelog, model2: VersionChangelog): Int {
            // The arguments are swapped to sort in descending order. For example, version codes 65
            // and 70 come out as 70, then 65.
            return compareValues(model2.version_code, model1.version_code)
        }
    }
}
