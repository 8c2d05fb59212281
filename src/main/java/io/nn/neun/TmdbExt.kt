package io.nn.neun

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.VerticalGridView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

fun Context.getColorStateListRes(id: Int): ColorStateList? = ContextCompat.getColorStateList(this, id)

fun Context.getDimenPx(id: Int): Int = ResourceUtils.getDimensionPx(this, id)

/** The name of a saved film or series. */
fun getStreamName(saved: Any?): String? = (saved as? VodModel)?.name ?: (saved as? SeriesModel)?.name

/** [text] in [pattern] as epoch millis (0 when it doesn't parse). */
fun parseDateMillis(text: String?, pattern: String): Long = DateUtils.toMillis(text, pattern)

/** Whether the date "yyyy-MM-dd" is still to come. */
fun isFutureDate(date: String?): Boolean = parseDateMillis(date, "yyyy-MM-dd") > System.currentTimeMillis()

fun isTextEmpty(text: String?): Boolean = TextHelper.isBlankValue(text)

fun String?.isEmptyText(): Boolean = isTextEmpty(this)

/** The TMDB results and requests grid: two cards a row. */
fun VerticalGridView.setupGrid() = setVerticalGrid(2)

/** TMDB image [path] ("/name.jpg") at the image host, which the `player.server` setting replaces like the code's other hosts. */
fun tmdbImageUrl(path: String?): String = PurpleSDK.serverUrl("https://image.tmdb.org/t/p/original" + path.orEmpty())

/** Loads [url] into [imageView], [errorUrl] when it fails; both through the `player.server` setting. */
fun loadImageWithError(imageView: ImageView, url: String, errorUrl: String) =
    ViewExtKt.loadImageWithError(imageView, PurpleSDK.serverUrl(url), PurpleSDK.serverUrl(errorUrl))

/** TmdbActivity's names for the helpers above and the toasts. */
object ContextExt {
    fun colorStateListOf(context: Context, id: Int) = context.getColorStateListRes(id)
    fun showResToast(context: Context, id: Int) = context.showToast(id)
    fun showTextToast(context: Context, text: String) = context.showToast(text)
    fun showTimedToast(context: Context, text: String, duration: Int) = context.showToast(text, duration)
}

object DateExt {
    fun toMillis(text: String?, pattern: String) = parseDateMillis(text, pattern)
    fun isFutureDate(date: String?) = io.nn.neun.isFutureDate(date)
}

object DimenExt {
    fun dimenPx(context: Context, id: Int) = context.getDimenPx(id)
}

object MediaExt {
    fun mediaTitle(saved: Any?) = getStreamName(saved)
}

object TextExt {
    fun isBlankText(text: String?) = isTextEmpty(text)
}

object ViewExt {
    fun configureGrid(grid: VerticalGridView) = grid.setupGrid()
}
