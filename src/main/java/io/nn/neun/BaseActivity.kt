/*
 * Shared base for the app's activities, giving them immersive full-screen setup, keep-screen-on, a
 * font-size theme, fragment helpers, loader helpers and analytics start/stop calls. onCreate sets
 * `context`, creates the ProgressLoader and registers a local receiver for "APP_UPDATE_ACTION",
 * which onDestroy unregisters. When a broadcast says an update is available, the receiver reads
 * the cached app settings, picks a download URL into `applicationUrl` and may show an
 * UpdateAppDialog. Its Update button calls installApp, which first asks for the
 * install-unknown-apps permission if needed. installApp then shows AppDownloadDialog, and the
 * downloaded APK is handed to the system installer.
 */
package io.nn.neun

import android.app.Activity
import android.app.Instrumentation
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.login.ActivateDeviceActivity
import com.video.tv.player.login.LoginActivity
import com.video.tv.player.models.StorageInfo
import com.video.tv.player.splash.SplashActivity
import com.video.tv.player.utils.AppConstants
import com.video.tv.player.utils.AppData
import com.video.tv.player.utils.AppUpdateWorkManager
import com.video.tv.player.utils.dialogs.AppDownloadDialog
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

open class BaseActivity : AppCompatActivity() {
    /**
     * Holds the runtime subclass's simple name, so log lines from each concrete activity carry its
     * own tag.
     */
    val TAG = this.javaClass.simpleName

    private var focusObservable: Disposable? = null
    val appData: AppData by inject()
    private var progressLoader: ProgressLoader? = null
    /**
     * Set to this activity in onCreate before the receiver is registered, so the receiver's `is`
     * checks always see an initialised value.
     */
    lateinit var context: Context
    /**
     * Written by the receiver and read later by installApp, so the receiver must have run at least
     * once before the Update button can download anything.
     */
    private var applicationUrl = ""

    private val receiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                // Handles two kinds of "APP_UPDATE_ACTION" broadcast: one flagged
                // CHECK_UPDATE_AVAILABLE that may show the update dialog, and one flagged
                // CANCEL_WORK_MANAGER that cancels the periodic update work.
                if ((intent?.action == "APP_UPDATE_ACTION") && intent.getBooleanExtra(
                        "CHECK_UPDATE_AVAILABLE",
                        false,
                    )
                ) {
                    // With no cached settings the broadcast is ignored, and `return` here leaves
                    // onReceive.
                    val appDeviceInfo =
                        AppDeviceHolder
                            .getAppSetting() ?: return

                    // Prefers version_download_url and falls back to version_download_url_apk only
                    // when the first is empty, for example "" and "x.apk" gives "x.apk". The URL
                    // is stored before the screen checks below, so it is kept even on screens that
                    // never show the dialog.
                    applicationUrl =
                        if (StringEmptyCheck.isEmpty(
                                appDeviceInfo.data?.version_download_url,
                            )
                        ) {
                            appDeviceInfo.data?.version_download_url_apk
                                ?: ""
                        } else {
                            appDeviceInfo.data?.version_download_url ?: ""
                        }

                    // These screens never show the update dialog.
                    if (this@BaseActivity.context is SplashActivity ||
                        this@BaseActivity.context is FetchDataActivity ||
                        this@BaseActivity.context is LoginActivity ||
                        this@BaseActivity.context is ActivateDeviceActivity
                    ) {
                        return
                    }

                    // Stops when there is no URL, no data, no version_check, or a version_code at
                    // or below 67.
                    if (StringEmptyCheck.isEmpty(applicationUrl) ||
                        appDeviceInfo.data == null ||
                        appDeviceInfo.data?.version_check != true ||
                        appDeviceInfo.data!!.version_code <= 67
                    ) {
                        return
                    }

                    val alreadyVersionShown =
                        AppDeviceHolder.getBoolean(
                            PrefKeys.KEY_DO_NOT_SHOW_UPDATE_DIALOG,
                            false,
                        )
                    // Skips only when "do not show" was ticked for this exact version. For
                    // example, if the user ticked it at version 70, another broadcast for 70 is
                    // skipped, but one for 71 gets past here.
                    if (alreadyVersionShown && AppDeviceHolder.getInt(
                            PrefKeys.KEY_DO_NOT_SHOW_UPDATE_VERSION_CODE,
                            67,
                        ) == appDeviceInfo.data!!.version_code
                    ) {
                        return
                    }

                    // Clears the earlier opt-out once a newer version gets through, so the stored
                    // code is only meaningful together with a fresh tick.
                    AppDeviceHolder.put(
                        PrefKeys.KEY_DO_NOT_SHOW_UPDATE_DIALOG,
                        false,
                    )

                    val builder =
                        UpdateAppDialog
                            .Builder(this@BaseActivity)
                            .withText(if (appDeviceInfo.data?.version_force_update ?: false) R.string.app_update_mandatory else R.string.app_update)
                            .withTitle(
                                if (StringEmptyCheck.isEmpty(appDeviceInfo.data?.version_update_msg)) {
                                    resources.getString(R.string.new_app_version_available)
                                } else {
                                    appDeviceInfo.data?.version_update_msg ?: ""
                                },
                            ).withButton1(
                                R.string.update,
                                { installApp() },
                            ).withDoNotShowAgain(!(appDeviceInfo.data?.version_force_update ?: false))
                            .withDoNotShowListener {
                                AppDeviceHolder.put(
                                    PrefKeys.KEY_DO_NOT_SHOW_UPDATE_DIALOG,
                                    true,
                                )
                                AppDeviceHolder.put(
                                    PrefKeys.KEY_DO_NOT_SHOW_UPDATE_VERSION_CODE,
                                    appDeviceInfo.data!!.version_code,
                                )
                            }

                    // An optional update gets a no-op Cancel button. A forced one gets no second
                    // button and cannot be dismissed.
                    if (appDeviceInfo.data?.version_force_update != true) {
                        builder.withButton2(
                            R.string.cancel,
                            {},
                        )
                    } else {
                        builder.withCancelable(false)
                    }
                    builder.build()
                } else if ((intent?.action == "APP_UPDATE_ACTION") &&
                    intent.getBooleanExtra(
                        "CANCEL_WORK_MANAGER",
                        false,
                    )
                ) {
                    AppUpdateWorkManager.cancelWork(this@BaseActivity.context)
                }
            }
        }

    // Retries the install once the user has granted the install-unknown-apps permission
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If the user came back without granting the permission, nothing happens until the
                // Update button is pressed again.
                if (packageManager.canRequestPackageInstalls()) {
                    installApp()
                }
            }
        }

    /**
     * The `appData` property already makes a JVM getter named getAppData, so this function is
     * renamed on the JVM to avoid a signature clash.
     */
    @JvmName("appDataOf")
    fun getAppData() = appData

    fun createProgressLoader() {
        // Called from onCreate. Until then the loader methods below do nothing because of their
        // safe calls.
        progressLoader = ProgressLoader(this)
    }

    fun onStartNoop() {
    }

    fun clearKeepScreenOn() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun addKeepScreenOn() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun removeFragmentView(fragment: Fragment) {
        // The commit is asynchronous, so the fragment is still attached when this returns.
        supportFragmentManager.beginTransaction().apply {
            remove(fragment)
        }.commit()
    }

    // Method to simulate a physical key event
    fun sendKeyEvent(keyCode: Int) {
        // Instrumentation key injection may not run on the main thread, so it is moved to an IO
        // coroutine. The injected DPAD_CENTER and BACK codes are not the A/B codes that onKeyDown
        // remaps, so they do not loop.
        lifecycleScope.launch(Dispatchers.IO) {
            val inst = Instrumentation()
            inst.sendKeyDownUpSync(keyCode)
        }
    }

    fun setupImmersiveMode() {
        try {
            // Cutout mode only exists on API 28 and up, and lets content draw under the notch
            // along the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Lay out into the display cutout area
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
            // Content draws behind the system bars, which are then hidden. A swipe shows them for
            // a moment without leaving immersive mode.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so the activity still starts without immersive
            // mode.
            e.printStackTrace()
        }
    }

    fun addFragment(
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean = false,
    ) {
        supportFragmentManager.beginTransaction().apply {
            // The tag and the back-stack name are both the fragment's simple class name, so two
            // instances of the same class share one tag.
            add(containerId, fragment, fragment::class.java.simpleName)
            if (addToBackStack) {
                addToBackStack(fragment::class.java.simpleName)
            }
        }.commit()
    }

    fun addLoaderText(loaderText: String) {
        progressLoader?.setText(loaderText)
    }

    fun checkStorageForDownload(
        activity: Activity,
        onStorageInfo: (StorageInfo) -> Unit,
    ) {
        // Storage is read off the main thread, and the result is delivered on Main. lifecycleScope
        // cancels the work if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Default) {
            val storageInfo = StorageInfoProvider.INSTANCE.getStorageInfo(activity)
            withContext(Dispatchers.Main) {
                // A null result ends the download flow by hiding the loader and showing an error
                // toast, and the callback is never called.
                if (storageInfo == null) {
                    hideLoader()
                    this@BaseActivity.showToast(R.string.something_went_wrong_while_downloading)
                } else {
                    onStorageInfo(storageInfo)
                }
            }
        }
    }

    fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard unconditionally, not only when it was opened implicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun attachBaseContext(newBase: Context?) {
        val ctx =
            newBase?.let {
                // A null base context is passed through unwrapped.
                ContextHelper.wrap(it)
            }
        super.attachBaseContext(ctx)
    }

    fun hideLoader() {
        progressLoader?.hide()
    }

    fun hideLoaderWithDelay(delay: Long = 700L) {
        // The hide runs on the main looper after `delay` ms (700 by default), while the second log
        // line is written at once.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            progressLoader?.hide()
            AppLogger.log(TAG, "CHECK LOADER >> hideLoaderWithDelay HIDE >> $TAG")
        }, delay)
        AppLogger.log(TAG, "CHECK LOADER >> hideLoaderWithDelay >> $TAG")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupImmersiveMode()
        addKeepScreenOn()
        context = this
        createProgressLoader()

        // Dynamically apply font size based on stored preference
        val fontSize = AppDeviceHolder.getString(PrefKeys.KEY_FONT_SIZE)
        // Any stored value other than "SMALL" or "LARGE", including none, selects the medium font
        // style.
        val fontStyle =
            when (fontSize) {
                "SMALL" -> R.style.FontSizeSmall
                "LARGE" -> R.style.FontSizeLarge
                else -> R.style.FontSizeMedium
            }
        setTheme(fontStyle)
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerUpdateReceiver()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        focusObservable?.let {
            it.dispose()
            focusObservable = null
        }
        super.onDestroy()
    }

    private fun installApp() {
        // From API 26 the app needs the per-app install permission. Without it, the system
        // settings page for this package opens, and resultLauncher calls back into this method on
        // return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            // Request permission and handle result with ActivityResultLauncher
            val intent =
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(
                    Uri.parse(
                        String.format("package:%s", packageName),
                    ),
                )
            resultLauncher.launch(intent)
        } else {
            val updateDialog =
                AppDownloadDialog.newInstance(applicationUrl) { downloadLib ->
                    val uri = appData.getDownloadedApkUri(this@BaseActivity, downloadLib)
                    // Proceed with installation intent after download
                    AppLogger.log(
                        TAG,
                        "installApp: uri :: $uri   download lib=$downloadLib",
                    )

                    val install =
                        Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/vnd.android.package-archive")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // `flags =` replaces all flags and addFlags then adds NEW_TASK, so
                                // swapping these two steps would drop the read grant the installer
                                // needs for a content URI on API 24 and up.
                                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            }
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    startActivity(install)
                }

            // Show the dialog
            updateDialog.show(supportFragmentManager, AppDownloadDialog.Companion.TAG)
        }
    }

    // Register the broadcast receiver for app update notifications
    private fun registerUpdateReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver,
            IntentFilter("APP_UPDATE_ACTION"),
        )
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // Gamepad A and B become select and back. Returning true stops the original key, and other
        // keys go to the default handling.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BUTTON_A -> {
                    // A maps to KEYCODE_DPAD_CENTER
                    sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER)
                    return true // Event handled
                }
                KeyEvent.KEYCODE_BUTTON_B -> {
                    // B maps to KEYCODE_BACK
                    sendKeyEvent(KeyEvent.KEYCODE_BACK)
                    return true // Event handled
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        focusObservable?.let {
            it.dispose()
            focusObservable = null
        }
        super.onPause()
    }

    override fun onResume() {
        // Indexes are rebuilt when either stored index is at or below 0, for example previous 3
        // and saved 0.
        if (AppConstants.getPreviousIndex() <= 0 ||
            AppConstants.getSavedIndex() <= 0
        ) {
            appData.initIndexes(this)
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        ContextHelper.wrap(this)
        onStartNoop()
        // Paired with the onStop call, so the analytics session follows the activity's visible
        // lifetime.
        PurpleSDK.getCountly().onStart(this)
    }

    override fun onStop() {
        super.onStop()
        PurpleSDK.getCountly().onStop()
    }

    fun removeFragment(containerId: Int) {
        // Does nothing when the container holds no fragment.
        supportFragmentManager.findFragmentById(containerId)?.let { fragment ->
            removeFragmentView(fragment)
        }
    }

    fun replaceFragment(
        fragment: Fragment,
        containerId: Int,
    ) {
        supportFragmentManager.beginTransaction().apply {
            // Replace removes every fragment in the container before adding this one, and it is
            // not put on the back stack.
            replace(containerId, fragment, fragment::class.java.simpleName)
        }.commit()
    }

    /**
     * Builds the display label from a fixed version string, giving "V 1.5.2".
     */
    fun setVersionInfo(): String = String.format("V %s", "1.5.2")

    fun showLoader(show: Boolean = true) {
        progressLoader?.show(show)
    }

    fun showRefreshDataAlert() {
        showToast(R.string.data_refresh_alert_msg, Toast.LENGTH_LONG)
    }

    fun showLoader(
        loaderText: String,
        show: Boolean = true,
    ) {
        // The overloads differ in whether they also set the loader's text. Both are no-ops before
        // createProgressLoader has run.
        progressLoader?.showWithText(loaderText, show)
    }
}
