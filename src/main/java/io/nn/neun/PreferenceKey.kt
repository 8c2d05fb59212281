package io.nn.neun

/** Keys of the saved category choices. */
object PreferenceKey {
    /** The live category picked first, opened when live TV opens (SelectedCategoryModel JSON). */
    const val KEY_DEFAULT_CATEGORY_LIVE_TV = "KEY_DEFAULT_CATEGORY_LIVE_TV"
}
