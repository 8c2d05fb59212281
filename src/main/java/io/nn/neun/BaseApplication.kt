package io.nn.neun

import android.app.Application
import androidx.work.Configuration
import org.koin.core.context.stopKoin

/**
 * The application base class. WorkManager starts on its first use with the default configuration
 * (library manifests, with WorkManager's start-up provider, are not merged into the app's). Koin
 * is stopped when the application terminates, so the next application object of the same process
 * (as each Robolectric test makes) can start it again.
 */
open class BaseApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
