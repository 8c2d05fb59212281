package io.nn.neun

import android.view.View
import android.widget.ImageView

/** The preview screens' backdrop image and the fades of their preview player. */
class ImageHelper {
    /** Loads [url] into [imageView] ([placeholder] while it loads; an empty URL clears it). */
    fun loadImage(imageView: ImageView, url: String, placeholder: Int) =
        ViewExtKt.loadImage(imageView, url, placeholder, placeholder)

    fun fadeIn(duration: Long, view: View) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).start()
    }

    fun fadeOut(duration: Long, view: View) {
        view.animate().alpha(0f).setDuration(duration).start()
    }
}
