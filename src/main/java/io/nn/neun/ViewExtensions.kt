/*
 * View and ImageView helpers for screen position, inset padding, margins, child lists, Glide image
 * loads and RxJava alpha animations. animateAlpha is the core animation: it returns a Completable
 * that starts a ViewCompat alpha animation when subscribed and completes from the animation's end
 * action. fadeIn, fadeOut, fadeOutThenIn and animateTextChange are built on it. The animated image
 * loads chain a fade out, a load step that signals the next stage, and a fade in. Most
 * context-taking loaders cast it to Activity and skip work when that activity is finishing or
 * destroyed.
 */
package io.nn.neun

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.video.tv.player.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.CompletableSubject

/**
 * Total time for fadeOutThenIn, split evenly between the two fades, so 400 gives 200 out and 200
 * in.
 */
const val FADE_OUT_IN_DURATION = 400L

fun View.getScreenY(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // getLocationOnScreen fills [x, y], so index 1 is the view's top edge in screen pixels.
    return location[1]
}

/** Pads the view by the system bars (status and navigation bars) it lies under. */
fun View.applyInsetsPadding() {
    // Runs on every insets dispatch, so the padding follows bar changes such as rotation.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces any padding set in the layout on all four sides.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Insets are returned as received, not consumed.
        insets
    }
}

/** Sets the top and bottom margins to the dimension [dimenRes]. */
fun View.setVerticalMargin(dimenRes: Int) {
    // If the layout params are not MarginLayoutParams, nothing changes; reassigning layoutParams
    // requests a new layout.
    val margin = resources.getDimensionPixelSize(dimenRes)
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin = margin; it.bottomMargin = margin; layoutParams = it }
}

fun ViewGroup.getChildViews(): List<View> {
    // Children in index order; empty when childCount is 0.
    return (0 until childCount).map { getChildAt(it) }
}

fun ImageView.loadImage(url: Any, successCallback: () -> Unit = {}, errorCallback: () -> Unit = {}) {
    if (context != null) {
        // Glide.with refuses destroyed activities, so the load is skipped rather than started.
        if ((context as Activity).isFinishing || (context as Activity).isDestroyed) return
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    errorCallback()
                    // Returning false lets Glide still apply its normal failure handling to the
                    // view.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    successCallback()
                    // Returning false lets Glide set the drawable itself; the callback runs before
                    // it is shown.
                    return false
                }
            })
            .into(this)
    }
}

fun ImageView.loadImageRes(context: Context, resId: Int, placeholder: Any) {
    AppLogger.log("", "loadImage: called 11:" + resId)
    if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
        // The placeholder model loads as a thumbnail shown until the full resource arrives.
        val thumbnailRequest = Glide.with(context).load(placeholder)
        Glide.with(context)
            .load(resId)
            .thumbnail(thumbnailRequest)
            .into(this)
    }
}

fun ImageView.loadImageUrl(context: Context, imageGui: String, placeholder: Any) {
    if (!(context as Activity).isFinishing && !context.isDestroyed) {
        val thumbnailRequest = Glide.with(context).load(placeholder)
        Glide.with(context)
            .load(imageGui)
            .thumbnail(thumbnailRequest)
            .into(this)
    }
}

/**
 * circleCrop crops the image into a circle, unlike loadRoundedResId, which only rounds the
 * corners.
 */
fun ImageView.loadRoundedImageRes(context: Context, resId: Int, placeholder: Any) {
    if (!(context as Activity).isFinishing && !context.isDestroyed) {
        val thumbnailRequest = Glide.with(context).load(placeholder)
        Glide.with(context)
            .load(resId)
            .circleCrop()
            .thumbnail(thumbnailRequest)
            .into(this)
    }
}

/** Shows the drawable [resId] with its corners rounded by [radius] pixels. */
fun ImageView.loadRoundedResId(resId: Int, radius: Int) {
    // Binds the request to the view rather than an activity, with no finishing check.
    Glide.with(this).load(resId).transform(RoundedCorners(radius)).into(this)
}

fun ImageView.loadRoundedImageUrl(context: Context, imageGui: String, resId: Int) {
    if (!(context as Activity).isFinishing && !context.isDestroyed) {
        val thumbnailRequest = Glide.with(context).load(resId)
        Glide.with(context)
            .load(imageGui)
            .circleCrop()
            .thumbnail(thumbnailRequest)
            .into(this)
    }
}

/**
 * The fade in is subscribed right after into() queues the load, so the emitter completes 300 ms
 * later whether or not the image has arrived.
 */
fun ImageView.loadImageThenEmit(context: Context, image: Any, placeholder: Int, emitter: CompletableEmitter) {
    Glide.with(context)
        .load(image)
        .placeholder(placeholder)
        .into(this)
    fadeIn(300L).subscribe { signalComplete(emitter) }
}

private fun signalComplete(emitter: CompletableEmitter) {
    emitter.onComplete()
}

/**
 * Disposing the result does not stop an animation that has already started.
 */
fun View.fadeInNow(duration: Long = 500L): Disposable {
    return fadeIn(duration).subscribe()
}

fun TextView.animateTextChange(text: String): Completable {
    // Nothing runs until subscribed: 200 ms fade out, the text swap, then 200 ms fade in, about
    // 400 ms in all.
    return fadeOut(200L)
        .andThen(CompletableSource { observer -> applyText(this, text, observer) })
        .andThen(fadeIn(200L))
}

private fun applyText(view: TextView, text: String, observer: CompletableObserver) {
    view.text = text
    observer.onComplete()
}

fun ImageView.animatedImageLoad(image: Any, placeholder: Int = R.drawable.empty): Completable {
    // An explicit 0 falls back to R.drawable.empty.
    val finalPlaceholder = if (placeholder == 0) R.drawable.empty else placeholder
    return Completable.create { emitter -> emitAnimatedLoad(image, finalPlaceholder, emitter) }
}

fun ImageView.animatedImageLoad(image: Any, placeholder: Any = R.drawable.empty): Completable? {
    // placeholder is Any, so only a boxed Int 0 matches here.
    val holder = if (placeholder == 0) R.drawable.empty else placeholder
    // Null when the view has no context.
    return context?.let {
        fadeOut()
            .andThen(CompletableSource { observer -> dispatchPlaceholderLoad(image, this, holder, observer) })
            .andThen(fadeIn(300L))
    }
}

private fun ImageView.emitAnimatedLoad(image: Any, placeholder: Int, emitter: CompletableEmitter) {
    // The load starts only after the fade out ends.
    fadeOut().subscribe { dispatchImageLoad(image, this, placeholder, emitter) }
}

private fun dispatchImageLoad(image: Any, view: ImageView, placeholder: Int, emitter: CompletableEmitter) {
    // An image that is neither String nor Int starts no load, and the emitter never completes.
    when (image) {
        is String -> view.loadImageThenEmit(view.context, image, placeholder, emitter)
        is Int -> view.loadImageThenEmit(view.context, image, placeholder, emitter)
    }
}

private fun dispatchPlaceholderLoad(image: Any, view: ImageView, holder: Any, observer: CompletableObserver) {
    when (image) {
        is String -> view.loadImageUrl(view.context, image, holder)
        is Int -> view.loadImageRes(view.context, image, holder)
    }

    // Completes as soon as the load is queued, not when Glide finishes, so the fade in may begin
    // before the image shows.
    observer.onComplete()
}

fun ImageView.animatedImageLoadRound(image: Any, placeholder: Int = 0): Completable? {
    // A placeholder of 0 is passed to the loaders unchanged.
    return context?.let {
        fadeOut()
            .andThen(CompletableSource { observer -> dispatchRoundImageLoad(image, this, placeholder, observer) })
            .andThen(fadeIn(300L))
    }
}

private fun dispatchRoundImageLoad(image: Any, view: ImageView, placeholder: Int, observer: CompletableObserver) {
    when (image) {
        is String -> view.loadRoundedImageUrl(view.context, image, placeholder)
        is Int -> view.loadRoundedImageRes(view.context, image, placeholder)
    }

    // Runs even when the image type matched neither branch, so the fade in still happens.
    observer.onComplete()
}

fun View.animateAlphaNow(duration: Long, alpha: Float): Disposable {
    return animateAlpha(this, duration, alpha).subscribe()
}

fun animateAlpha(view: View, duration: Long = 500L, alpha: Float): Completable {
    val animationSubject = CompletableSubject.create()
    // After the first run the subject is already complete, so a later subscriber completes at once
    // while the animation it started still plays.
    return animationSubject.doOnSubscribe {
        ViewCompat.animate(view)
            .setDuration(duration)
            .alpha(alpha)
            .withEndAction { animationSubject.onComplete() }
    }
}

fun View.fadeOutThenIn(duration: Long = FADE_OUT_IN_DURATION): Disposable? {
    // Integer division, so 401 becomes 200 and 200.
    val halfDuration = duration / 2
    return fadeOut(halfDuration).andThen(fadeIn(halfDuration)).subscribe()
}

fun View.fadeOut(duration: Long = 500L): Completable {
    // Animates from the current alpha, so a view already at 0 just waits the full duration.
    return animateAlpha(this, duration, 0f)
}

fun View.fadeIn(duration: Long = 500L): Completable {
    return animateAlpha(this, duration, 1f)
}
