package io.nn.neun

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Loads the large background image of the films/series screens and the details screen; the
 * [placeholder] (a drawable id or an image URL) shows until the image is ready.
 */
class PreviewLoader {
    fun load(view: ImageView, url: String, placeholder: Any) = view.loadImageUrl(view.context, url, placeholder)

    fun loadWithPlaceholder(view: ImageView, url: String, placeholder: Any) = load(view, url, placeholder)

    /** Shows [url] in [view], or clears it for an empty one ([placeholder] 0: nothing). */
    fun loadImage(view: ImageView, url: String, placeholder: Int) {
        if (url.isEmpty()) Glide.with(view).clear(view) else Glide.with(view).load(url).placeholder(placeholder).into(view)
    }

    /** Fades the films screen's preview player in or out over [duration] ms. */
    fun fadeIn(duration: Long, view: View) = view.fadeInNow(duration)

    fun fadeOut(duration: Long, view: View): Disposable = view.fadeOut(duration).subscribe()
}

/** The favourites screen's name for [PreviewLoader]. */
typealias ImageHelper = PreviewLoader
