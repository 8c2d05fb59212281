/*
 * Lists the library updates from the PurpleSDK config whose status flag is set, and lets the user
 * download and install one as an APK. Tapping a row stores its url in apkUrl and calls installApk.
 * On Android O and later without install permission, installApk opens the unknown-sources settings
 * screen through installLauncher, whose callback retries with the stored apkUrl once permission is
 * granted. Otherwise AppDownloadDialog downloads the file, and its callback opens the system
 * package installer on the result. apkUrl is the state shared between the row click and that
 * launcher callback.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.LibUpdateModel
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.utils.dialogs.AppDownloadDialog
import io.nn.neun.LibUpdateAdapter
import io.nn.neun.Logger
import io.nn.neun.SystemLibraryBinding
import io.nn.neun.setVerticalLayout

class SystemLibraryFragment : BaseFragment() {

    companion object {
        fun newInstance(): SystemLibraryFragment = SystemLibraryFragment()
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: SystemLibraryBinding
    private lateinit var systemLibraryAdapter: LibUpdateAdapter
    
    // Installation related
    private var apkUrl = ""
    /**
     * Registered as a property initializer because AndroidX requires launchers to be registered
     * before the fragment is started. The result code is ignored: permission is checked again
     * directly, and if it is still denied nothing happens, so backing out of settings does not
     * reopen them.
     */
    private val installLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (apkUrl.isNotEmpty()) {
             // canRequestPackageInstalls only exists from API 26, hence the guard.
             if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                 val hasPermission = requireActivity().packageManager.canRequestPackageInstalls()
                 if (hasPermission) installApk(apkUrl)
             }
        }
    }

    // Asks for the unknown-sources permission first if needed, otherwise downloads the APK and opens the installer.
    private fun installApk(apkUrl: String) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!requireActivity().packageManager.canRequestPackageInstalls()) {
                // The package: URI opens this app's own unknown-sources toggle rather than the
                // general list.
                installLauncher.launch(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse("package:${requireActivity().packageName}")))
            } else {
                // The dialog performs the download and calls back with the downloaded location,
                // which appData turns into a Uri for the installer intent.
                AppDownloadDialog.newInstance(apkUrl) { downloadedApkUrl ->
                     val uri = appData.getDownloadedApkUri(requireActivity(), downloadedApkUrl)
                     Logger.info(TAG, "installApp: uri :: $uri   download lib=$downloadedApkUrl")
                     val promptInstall = Intent(Intent.ACTION_VIEW)
                     promptInstall.setDataAndType(uri, "application/vnd.android.package-archive")
                     if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                         // setFlags replaces all flags, so it must come before addFlags below;
                         // reversing them would drop FLAG_ACTIVITY_NEW_TASK.
                         promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                     }
                     promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                     startActivity(promptInstall)
                }.show(childFragmentManager, AppDownloadDialog.TAG)
            }
        } else {
             // Below API 26 there is no per-app install permission, so the download starts
             // immediately.
             AppDownloadDialog.newInstance(apkUrl) { downloadedApkUrl ->
                 val uri = appData.getDownloadedApkUri(requireActivity(), downloadedApkUrl)
                 Logger.info(TAG, "installApp: uri :: $uri   download lib=$downloadedApkUrl")
                 val promptInstall = Intent(Intent.ACTION_VIEW)
                 promptInstall.setDataAndType(uri, "application/vnd.android.package-archive")
                 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                     promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                 }
                 promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                 startActivity(promptInstall)
             }.show(childFragmentManager, AppDownloadDialog.TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SystemLibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        systemLibraryAdapter = LibUpdateAdapter { model ->
             apkUrl = model.url.orEmpty()
             installApk(apkUrl)
        }
        binding.vgvLibraries.apply {
            setVerticalLayout()
            adapter = systemLibraryAdapter
        }

        // A null config or a null libupdate list both yield an empty list.
        val listGetLib: List<LibUpdateModel> = PurpleSDK.getConfig()?.libupdate.orEmpty()
        val listLib = ArrayList<LibUpdateModel>()
        // Only entries with status true are shown; for example, statuses true, false, true give
        // two rows.
        for (model in listGetLib) {
            if (model.status) {
                listLib.add(model)
            }
        }
        // The empty-state message is shown only when no entry survives the filter.
        binding.txtNoDataMsg.visibility = if (listLib.isNotEmpty()) View.GONE else View.VISIBLE
        systemLibraryAdapter.submitList(listLib)
    }
}
