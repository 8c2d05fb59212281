package io.nn.neun

import android.view.animation.DecelerateInterpolator

/** The scroll interpolator of the leanback grids: the platform's decelerating curve. */
typealias SmoothInterpolator = DecelerateInterpolator
