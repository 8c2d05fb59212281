package io.nn.neun

import android.widget.ImageView

/**
 * Loads the large background image of the films/series screens and the details screen; the
 * [placeholder] (a drawable id or an image URL) shows until the image is ready.
 */
class PreviewLoader {
    fun load(view: ImageView, url: String, placeholder: Any) = view.loadImageUrl(view.context, url, placeholder)
}

/** The series screen's and the details screen's name for [PreviewLoader]. */
typealias ImageLoader = PreviewLoader
