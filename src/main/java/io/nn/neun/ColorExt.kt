/*
 * Resolves a colour resource id into a ColorStateList through ContextCompat, so state-dependent
 * colours keep their states.
 */
package io.nn.neun

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun getColorStateListCompat(context: Context, @ColorRes color: Int): ColorStateList? =
    ContextCompat.getColorStateList(context, color)
