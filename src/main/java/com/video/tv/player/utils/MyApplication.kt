/*
 * Sets up process-wide services when the application starts and exposes static accessors for the
 * application instance and shared objects. onCreate stores the instance first, then starts error
 * reporting, the Koin container, the SDK, a scheduled update job and crash reporting, and finally
 * builds the shared Picasso image loader. The companion accessors read the stored instance. That
 * means getContext, getApplicationContextOrSelf and initPicasso throw a NullPointerException if
 * they are called before onCreate has run.
 */
package com.video.tv.player.utils

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.performance.BugsnagPerformance
import com.connectsdk.device.ConnectableDevice
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppKoinModules
import io.nn.neun.BaseApplication
import io.nn.neun.CrashReportActivity
import io.nn.neun.CrashReporter
import io.nn.neun.PrefKeys
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

@Keep
class MyApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that later steps, such as initPicasso calling getContext,
        // find a non-null instance.
        instance = this
        // Initialized before the language, device type and debug-log preferences are read from it
        // below.
        AppDeviceHolder.initialize(this)

        Bugsnag.start(this)
        BugsnagPerformance.start(this)

        // Registers the SDK's Koin module alongside the app module before PurpleSDK.initialize
        // runs further down.
        startKoin {
            androidContext(
                this@MyApplication
            )
            modules(purpleSdkKoinModule, AppKoinModules.getAppModule())
        }
        // With no stored code the default "en" is used, and it is matched against each Language
        // entry's languageCode.
        val lastSelectedLanguageCode = AppDeviceHolder.getString(PrefKeys.KEY_CURRENT_LANGUAGE_CODE, "en")
        val selectedLanguage = LanguageUtils.Language.values().find { it.languageCode == lastSelectedLanguageCode }
        // Falls back to English when no stored language matches
        val lastSelectedLanguageName = selectedLanguage?.languageName
            ?: LanguageUtils.Language.LANGUAGE_ENGLISH.languageName

        // The second argument is true only when the stored device type equals exactly "MOBILE"; a
        // missing value gives false.
        PurpleSDK.initialize(
            this,
            AppDeviceHolder.getOptionalString(PrefKeys.KEY_DEVICE_TYPE) == "MOBILE",
            lastSelectedLanguageName,
            true
        )

        AppUpdateWorkManager.schedule(getApplicationContextOrSelf())

        CrashReporter.initialize(this, CrashReportActivity::class.java)
        CrashReporter.setDebugMode(false)
        CrashReporter.setSaveDebugLogs(AppDeviceHolder.getBoolean(PrefKeys.KEY_SAVE_DEBUG_LOGS))
        CrashReporter.setEmailReport(
            arrayOf("crashlogs@dev.example"),
            "CrashLog or Exceptions info",
            "IPTV (UK Vpn) Crash Logs"
        )
        // Runs last, once the instance is set; if a loader was already stored it is kept
        // unchanged.
        initPicasso()

    }

    companion object {

        @JvmField var deviceList: ArrayList<ConnectableDevice>? = null
        private var picasso: Picasso? = null
        private var instance: MyApplication? = null
        private var instanceUrl: String? = null


        @JvmStatic
        fun getAppContexts(): Context {
            return getContext()
        }

        fun getContextOrNull():Context?{
            return getInstance()
        }

        fun getContext():Context{
            return getInstance()!!
        }

        fun requireInstanceUrl():String{
            return getInstanceUrl()!!
        }
        /**
         * Prefers the application context and falls back to the application object itself when
         * that is null; both paths need the instance to be set.
         */
        fun getApplicationContextOrSelf(): Context {
            return if (getInstance()!!.applicationContext != null) getInstance()!!.applicationContext
            else getInstance()!!
        }


        fun setPicasso(picasso: Picasso?) {
            MyApplication.Companion.picasso = picasso
        }


        /**
         * Builds the loader with an OkHttp downloader and routes every failed image load to
         * onImageLoadError.
         */
        fun initPicasso() {
            if (getPicasso() == null) {
                setPicasso(
                    Picasso.Builder(getContext())
                        .downloader(OkHttp3Downloader(OkHttpClient()))
                        .listener { picasso: Picasso?, uri: Uri?, exception: Exception? ->
                            onImageLoadError(picasso, uri, exception)
                        }
                        .build()
                )
            }
        }

        fun onImageLoadError(picasso: Picasso?, uri: Uri?, exception: Exception?) {

            //method which is called when image loading is failed from an URI

        }


        @Synchronized
        fun getPicasso(): Picasso? {
            return picasso
        }


        @Synchronized
        fun getInstance(): MyApplication? {
            return instance
        }

        @Synchronized
        fun getInstanceUrl(): String? {
            return instanceUrl
        }


        /**
         * Returns the shared list itself rather than a copy, so a caller changing it changes it
         * for every reader.
         */
        fun getDeviceList(): ArrayList<ConnectableDevice>? {
            return deviceList
        }

        fun setDeviceList(deviceList: ArrayList<ConnectableDevice>?) {
            this.deviceList = deviceList
        }
        @JvmStatic
        @Keep
        @JvmName("fjaoiigjeusirgn")
        fun fjaoiigjeusirgn(): String {
            return "https://endpoint.appserver.example/rb/ukvpn/v1/android.json"
        }
    }
}
