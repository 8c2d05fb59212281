package io.nn.neun

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads the poster [url] into [imageView], cropped, with corners rounded by [imageSize] px;
 * [placeholder] shows while it loads and stays when there is no poster.
 */
fun loadMovieImage(imageView: ImageView, url: String?, placeholder: Int, imageSize: Int) {
    Glide.with(imageView)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .transform(CenterCrop(), RoundedCorners(imageSize.coerceAtLeast(1)))
        .into(imageView)
}
