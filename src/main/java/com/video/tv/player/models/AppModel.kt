/*
 * Holds a required display name and package name, plus optional icon and banner Drawables.
 */
package com.video.tv.player.models

import android.graphics.drawable.Drawable

data class AppModel(
    val appIcon: Drawable?,
    val appBanner: Drawable?,
    val appName: String,
    val packageName: String
)
