package com.video.tv.player.utils

/** The app's display languages; the code is the one saved under PrefKeys.KEY_CURRENT_LANGUAGE_CODE. */
object LanguageUtils {

    /** A language by its ISO 639-1 code and the name the SDK is given (PurpleSDK.initialize). */
    enum class Language(val languageCode: String, val languageName: String) {
        LANGUAGE_ENGLISH("en", "English")
    }
}
