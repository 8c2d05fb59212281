package io.nn.neun

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** A dimension resource in whole pixels. */
fun Context.dimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun View.setBackgroundRes(@DrawableRes id: Int) = setBackgroundResource(id)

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
fun ImageView.loadRoundedImage(url: String?, @DrawableRes placeholder: Int, radius: Int) {
    Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(maxOf(radius, 1)))
        .placeholder(placeholder).error(placeholder).into(this)
}

/** Loads the image at [url]; [onResult] tells whether it loaded. A failed image is hidden. */
fun ImageView.loadImageWithCallback(url: String?, onResult: (Boolean) -> Unit) {
    Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            onResult(false)
            visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            onResult(true)
            return false
        }
    }).into(this)
}
