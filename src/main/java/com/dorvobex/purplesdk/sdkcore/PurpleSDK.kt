package com.dorvobex.purplesdk.sdkcore

import android.content.Context
import androidx.room.Room
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import com.google.gson.Gson
import io.nn.neun.LoginCallback
import io.nn.neun.LoginConnectionTask
import io.nn.neun.LoginCredentials
import io.nn.neun.SessionHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import java.net.URI

/** What the SDK hands to Koin. */
val purpleSdkKoinModule = module {
    single { UserAgentProvider() }
}

class PurpleSDK {
    companion object {
        /** JVM system property that points every server URL the code names at another host (e.g. a local stand-in). */
        const val SERVER_PROPERTY = "player.server"
        private const val PREFS = "purple_sdk"
        private const val KEY_CONFIG = "PS_KEY_CONFIG"

        private val gson = Gson()
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        internal val http = OkHttpClient()

        private lateinit var context: Context
        @Volatile private var config: ConfigModel? = null

        var isMobile = false
            private set
        var languageName = "English"
            private set

        lateinit var db: PSDatabase
            private set

        /** The provider connection in use. */
        lateinit var session: PSData
            private set

        /**
         * Opens the database and, when [loadConfig], loads the remote config from the URL the
         * application class names in its static fjaoiigjeusirgn(); until that answers, the config
         * saved at the last start is used.
         */
        fun initialize(context: Context, isMobile: Boolean, languageName: String, loadConfig: Boolean) {
            this.context = context.applicationContext ?: context
            this.isMobile = isMobile
            this.languageName = languageName
            db = Room.databaseBuilder(this.context, PSDatabase::class.java, "purple_sdk.db").build()
            session = PSData()
            val prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            config = prefs.getString(KEY_CONFIG, null)?.let { gson.fromJson(it, ConfigModel::class.java) }
            if (!loadConfig) return
            val url = serverUrl(this.context.javaClass.getMethod("fjaoiigjeusirgn").invoke(null) as String)
            scope.launch {
                runCatching {
                    http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) return@use
                        val body = response.body!!.string()
                        config = gson.fromJson(body, ConfigModel::class.java)
                        prefs.edit().putString(KEY_CONFIG, body).apply()
                    }
                }
            }
        }

        /** The remote config, or null while none has ever loaded. */
        fun getConfig(): ConfigModel? = config

        /** [url] with its scheme and host replaced by the [SERVER_PROPERTY] one when that is set. */
        fun serverUrl(url: String): String {
            val server = System.getProperty(SERVER_PROPERTY)?.trimEnd('/') ?: return url
            val uri = URI(url)
            return server + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
        }

        /**
         * Logs in to the Xtream provider at credentials.domainUrl (player_api.php, with
         * UserAgentProvider's user agent); LoginConnectionTask checks the answer, saves the
         * connection and reports to [callback] on the main thread. No answer, or an HTTP error,
         * is an invalid response.
         */
        fun login(credentials: LoginCredentials, callback: LoginCallback) {
            scope.launch {
                val answer = runCatching {
                    val url = "${credentials.domainUrl?.trimEnd('/')}/player_api.php".toHttpUrl().newBuilder()
                        .addQueryParameter("username", credentials.username)
                        .addQueryParameter("password", credentials.password).build()
                    val userAgent = GlobalContext.get().get<UserAgentProvider>().userAgentCode
                    val request = Request.Builder().url(url).header("User-Agent", userAgent).build()
                    http.newCall(request).execute().use { if (it.isSuccessful) it.body!!.string() else null }
                }.getOrNull()
                LoginConnectionTask(SessionHolder(db, session), credentials, answer, callback)(this)
            }
        }
    }
}
