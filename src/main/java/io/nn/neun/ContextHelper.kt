package io.nn.neun

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the app language the user picked (KEY_CURRENT_LANGUAGE_CODE, default "en"). */
object ContextHelper {
    /** [context] with the saved language as its locale; also makes it the JVM default locale. */
    fun wrap(context: Context): Context {
        val locale = Locale(AppDeviceHolder.getString(PrefKeys.KEY_CURRENT_LANGUAGE_CODE, "en") ?: "en")
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
