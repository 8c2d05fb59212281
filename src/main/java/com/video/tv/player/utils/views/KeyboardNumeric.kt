/*
 * Shows a grid of digit keys and reports each pressed key to a listener as a one-character string.
 * Construction inflates the layout, sets this view as the click handler of every child of the key
 * grid, and maps each digit key id to its digit. A click does nothing until
 * setKeyboardInputListener has been called.
 */
package com.video.tv.player.utils.views

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.video.tv.player.R
import io.nn.neun.KeyboardInputListener
import io.nn.neun.KeyboardNumericBinding
import io.nn.neun.getChildViews

class KeyboardNumeric @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val tag = KeyboardNumeric::class.java.simpleName

    /**
     * Maps a key view id to the digit string it types, filled once in init.
     */
    private val keyValues = SparseArray<String>()
    private lateinit var binding: KeyboardNumericBinding
    private var keyboardInputListener: KeyboardInputListener? = null

    /** [listener] gets each digit key the user presses. */
    fun setKeyboardInputListener(listener: KeyboardInputListener) {
        keyboardInputListener = listener
    }

    init {
        binding = KeyboardNumericBinding.inflate(LayoutInflater.from(context), this, true)
        val keyGrid = binding.keyGrid
        keyGrid.getChildViews().forEach { child ->
            child.setOnClickListener(this)
        }

        // Pairs ids with digits in list order, so keyboard_0 maps to "0" through keyboard_9 to
        // "9".
        digitIds.zip(digits).forEach { keyValues.put(it.first, it.second) }
    }

    override fun onClick(view: View?) {
        keyboardInputListener?.apply {
            // A null view looks up -1, and any id without an entry yields null, which is passed on
            // as an empty string.
            val key = keyValues[view?.id ?: -1]
            onDigitEntered(key ?: "")
        }
    }

    companion object {
        private val digits = "0123456789".map { "$it" }.toList()
        private val digitIds = listOf(
            R.id.keyboard_0,
            R.id.keyboard_1,
            R.id.keyboard_2,
            R.id.keyboard_3,
            R.id.keyboard_4,
            R.id.keyboard_5,
            R.id.keyboard_6,
            R.id.keyboard_7,
            R.id.keyboard_8,
            R.id.keyboard_9
        )
    }
}
