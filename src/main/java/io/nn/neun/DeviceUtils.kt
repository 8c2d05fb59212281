package io.nn.neun

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.video.tv.player.utils.MyApplication

/** What kind of device the app runs on. */
object DeviceUtils {

    /** A television: the system's UI mode is TV, or it has the leanback (Android TV) feature. */
    fun isTv(): Boolean {
        val context = MyApplication.getContext()
        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    /** The device can play in a picture-in-picture window. */
    fun isPiPSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            MyApplication.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

/** Platforms that run Android apps on another system. */
object PlatformChecker {

    /** LG's webOS, which names itself in the build's brand, device or product. */
    fun isWebOS(context: Context): Boolean =
        listOf(Build.BRAND, Build.DEVICE, Build.PRODUCT).any { it.orEmpty().contains("webos", ignoreCase = true) }
}

/** The system's settings screen of this app (its permissions, picture-in-picture among them). */
class ExternalSettings private constructor() {

    fun open() {
        val context = MyApplication.getContext()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private val instance = ExternalSettings()

        fun getInstance(): ExternalSettings = instance
    }
}
