package io.nn.neun

import android.widget.TextView

/** Blank-or-null checks on strings the panel and the user send. */
object StringEmptyCheck {
    /** True for null, "" and whitespace only. */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrBlank()

    /** Runs [block] with [list] when it holds something. */
    fun <T> ifNotEmpty(list: List<T>?, block: (List<T>) -> Unit) {
        if (!list.isNullOrEmpty()) block(list)
    }

    /**
     * Shows the PIN [pin] in the digit boxes [views], one character each: the digit itself when
     * [show] is true, a bullet otherwise; boxes past the PIN's length are emptied.
     */
    @JvmStatic
    fun setPinDigits(views: List<TextView>, pin: String, show: Boolean) {
        views.forEachIndexed { index, view ->
            view.text = when {
                index >= pin.length -> ""
                show -> pin[index].toString()
                else -> "\u2022"
            }
        }
    }
}

/** Runs [block] with this list when it holds something. */
fun <T> List<T>.ifNotEmpty(block: (List<T>) -> Unit) = StringEmptyCheck.ifNotEmpty(this, block)
