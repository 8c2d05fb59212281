package io.nn.neun

/** What the category settings page sets: the default live category, hidden categories or parental locks. */
enum class CategoryType {
    DEFAULT_SELECTION,
    HIDDEN,
    PARENTAL
}

/** The settings menu's name for [CategoryType]. */
typealias HiddenCategoryType = CategoryType
