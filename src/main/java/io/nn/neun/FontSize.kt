package io.nn.neun

/** The app's text sizes; KEY_FONT_SIZE stores the name, BaseActivity maps it to a FontSize* style. */
enum class FontSize { SMALL, MEDIUM, LARGE }
