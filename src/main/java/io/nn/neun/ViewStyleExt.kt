package io.nn.neun

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** A dimension resource in whole pixels. */
fun Context.dimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun View.setBackgroundRes(@DrawableRes id: Int) = ViewExtKt.setBackgroundRes(this, id)

private fun View.updateMargins(apply: ViewGroup.MarginLayoutParams.(Int) -> Unit, @DimenRes id: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.apply(context.dimen(id))
    layoutParams = params
}

/** All four margins from a dimension resource. */
fun View.setMargin(@DimenRes id: Int) = updateMargins({ setMargins(it, it, it, it) }, id)

fun View.setMarginStart(@DimenRes id: Int) = updateMargins({ marginStart = it }, id)

fun View.setMarginEnd(@DimenRes id: Int) = updateMargins({ marginEnd = it }, id)

/** The image at [url] cropped to the view with corners of [radius] px; [placeholder] while loading and on error. */
fun ImageView.loadRoundedImage(url: String?, @DrawableRes placeholder: Int, radius: Int) =
    ViewExtKt.loadRoundedImage(this, url, placeholder, placeholder, maxOf(radius, 1))

/** Loads the image at [url]; a failed image is hidden and [onResult] told false. */
fun ImageView.loadImageWithCallback(url: String?, onResult: (Boolean) -> Unit) =
    ViewExtKt.loadImageWithCallback(this, url) { onResult(false) }
