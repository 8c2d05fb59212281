package io.nn.neun

/** The film category dialog shows the same layout (dialog_category) as the live one. */
typealias DialogMovieCategoryBinding = DialogLiveTvCategoryBinding
