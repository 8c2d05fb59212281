/*
 * Lists the launchable apps installed on the device in a five-column grid and starts whichever one
 * the user taps. onCreate inflates the layout, shows a loader and calls getAppsList. getAppsList
 * runs fetchAppsList on the IO dispatcher, then passes the result to showAppsList on the main
 * thread, which hides the loader and sets the adapter. fetchAppsList queries launcher activities,
 * drops system apps and this app itself, keeps one entry per package and sorts by label.
 * PackageInfoModel and createPackageInfoModel build a detailed snapshot of a single package from
 * its PackageInfo.
 */
package com.video.tv.player.dashboard.home.appslist

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import com.video.tv.player.R
import com.video.tv.player.models.AppModel
import io.nn.neun.AppListBinding
import kotlinx.coroutines.Dispatchers
import io.nn.neun.AppsAdapter
import io.nn.neun.BaseActivity
import io.nn.neun.ResourceUtils
import io.nn.neun.SafeCall
import io.nn.neun.setVerticalGrid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppListActivity : BaseActivity() {

    /**
     * Every field is mutable, and toString prints all of them as a brace-wrapped, multi-line
     * block.
     */
    class PackageInfoModel(
        var packageName: String?,
        var appName: String?,
        var appIcon: Drawable?,
        var appPath: String?,
        var versionName: String?,
        var versionCode: Int,
        var minSdkVersion: Int,
        var targetSdkVersion: Int,
        var isSystem: Boolean
    ) {

        override fun toString(): String = """{
    pkg name: $packageName
    app icon: $appIcon
    app name: $appName
    app path: $appPath
    app v name: $versionName
    app v code: $versionCode
    app v min: $minSdkVersion
    app v target: $targetSdkVersion
    is system: $isSystem
}"""
    }

    lateinit var binding: AppListBinding

    private suspend fun fetchAppsList(): List<AppModel> = withContext(Dispatchers.IO) {
        val pm = packageManager
        val mainIntent = Intent(Intent.ACTION_MAIN, null).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // Each ResolveInfo is one launcher activity, so a package with several launcher activities
        // shows up here more than once.
        val appList: List<ResolveInfo> = pm.queryIntentActivities(mainIntent,0)

        // here we are getting only apps which are not system app
        // or current app
        val apps = ArrayList<AppModel>()
        appList.forEach {
            val pkgName = it.activityInfo.packageName
            val pkgInfo = pm.getApplicationInfo(pkgName,0)
            // Comparing against this activity's own applicationInfo.packageName keeps this app out
            // of the list.
            if (!isSystemFlagSet(pkgInfo) &&
                applicationInfo.packageName != pkgName
            ) {
                val appIcon = SafeCall.call(null) {
                    pm.getApplicationIcon(pkgName)
                }
                val bannerIcon = SafeCall.call(null) {
                    pm.getApplicationBanner(pkgName)
                }
                // The label comes from the resolved activity, so two launcher activities of one
                // package may carry different names; the dedupe below keeps the first.
                val appName = it.loadLabel(pm).toString()
                apps.add(AppModel(appIcon,bannerIcon,appName,pkgName))
            }
        }

        // remove duplicates item from list
        val packageNames = HashSet<String?>()
        val filteredApps = ArrayList<AppModel>()

        // HashSet.add returns false for a package it already holds, so only the first AppModel per
        // package survives, in query order; for example, entries A, B, A' yield A, B.
        apps.forEach {
            if (packageNames.add(it.packageName)) {
                filteredApps.add(it)
            }
        }

        // This sorted copy is the lambda's last expression and therefore the function's result;
        // compareValues puts null names first, then uses case-sensitive string order.
        filteredApps.sortedWith(
            Comparator { app1: AppModel, app2: AppModel ->
                compareValues(
                    app1.appName,
                    app2.appName,
                )
            }
        )
    }

    private fun getAppsList() {
        // The coroutine starts on the main thread so that showAppsList can touch views once the IO
        // work returns.
        CoroutineScope(Dispatchers.Main).launch {
            val list = withContext(Dispatchers.IO) {
                fetchAppsList()
            }
            showAppsList(list)
        }
    }

    private fun createPackageInfoModel(
        pm: PackageManager,
        pi: PackageInfo?
    ): PackageInfoModel? {
        if (pi == null) return null

        val versionName = pi.versionName
        val versionCode: Int = pi.versionCode

        val packageName: String? = pi.packageName

        // check if ApplicationInfo is available
        val appInfo = pi.applicationInfo
            ?: // without ApplicationInfo only the package and version fields are filled
            return PackageInfoModel(
                packageName,
                "",
                null,
                "",
                versionName,
                versionCode,
                -1,
                -1,
                false
            )

        val appName = appInfo.loadLabel(pm).toString()
        val icon: Drawable = appInfo.loadIcon(pm)
        val appPath= appInfo.sourceDir
        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so older devices report -1.
        val minSdkVersion =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) appInfo.minSdkVersion else -1
        val targetSdkVersion = appInfo.targetSdkVersion
        // The infix `and` binds tighter than `!=`, so this reads as (flags and FLAG_SYSTEM) != 0.
        val isSystem = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
        val pkg =
            PackageInfoModel(
                packageName,
                appName,
                icon,
                appPath,
                versionName,
                versionCode,
                minSdkVersion,
                targetSdkVersion,
                isSystem
            )


        return pkg
    }

    private fun isSystemFlagSet(pkgInfo: ApplicationInfo): Boolean =
        (pkgInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0

    private fun showAppsList(appList: List<AppModel>) {
        hideLoader()

        val de = AppsAdapter(
            appList,
            ResourceUtils.getDimension(this, R.dimen.radius_2)
        ) {
            // The click callback receives the tapped AppModel and launches its package's launch
            // intent.
            startActivity(packageManager.getLaunchIntentForPackage(it.packageName))
        }

        binding.vgvApps.setVerticalGrid(5)
        binding.vgvApps.adapter = de
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit and is read later by showAppsList, so it must be assigned before
        // getAppsList runs.
        binding = AppListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The loader stays visible until showAppsList calls hideLoader.
        showLoader()

        getAppsList()
    }
}
