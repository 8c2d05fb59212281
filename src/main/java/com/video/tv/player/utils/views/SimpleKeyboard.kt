/*
 * Provides an on-screen keyboard that writes into whatever InputConnection the caller assigns.
 * Construction inflates the layout, makes this view the click and focus listener of every child of
 * the key grid, and maps letter, digit, at and hash key ids to their characters. Clicks on
 * punctuation, space, drop and delete keys are handled by id in onClick, and all other keys commit
 * their mapped character. The last key to gain focus is remembered so restoreFocus can move focus
 * back to it.
 */
package com.video.tv.player.utils.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import com.video.tv.player.R
import io.nn.neun.KeyboardBinding
import io.nn.neun.getChildViews

class SimpleKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener,
    View.OnFocusChangeListener {

    private val tag = SimpleKeyboard::class.java.simpleName

    private val keyValues = SparseArray<String>()
    private lateinit var binding: KeyboardBinding

    /**
     * Assigned from outside; while it is null every click is ignored.
     */
    var inputConnection: InputConnection? = null

    /**
     * Id of the last key that gained focus; stays null until some key is focused.
     */
    private var focusedViewId: Int? = null

    init {
        binding = KeyboardBinding.inflate(LayoutInflater.from(context), this, true)
        val keyGrid = binding.keyGrid
        keyGrid.getChildViews().forEach { child ->
            child.setOnClickListener(this)
            child.onFocusChangeListener = this
        }

        // zip stops at the shorter list, so only the first 38 ids get a character; the space,
        // drop, delete and punctuation ids have no entry and rely on the id branches in onClick.
        keyIds.zip(chars).forEach { keyValues.put(it.first, it.second) }
    }

    /**
     * Returns true whenever an id was stored, even if no view with that id is found to take focus;
     * returns false only before any key has been focused.
     */
    fun restoreFocus(): Boolean {
        focusedViewId.also {
            if (it != null) {
                findViewById<View?>(it)?.requestFocus()
                return true
            }
        }
        return false
    }

    override fun onClick(view: View?) {
        inputConnection?.apply {
            // An id with no entry, or a null view looked up as -1, gives an empty string, so the
            // final branch then commits no text.
            val key = keyValues[view?.id ?: -1] ?: ""
            when {
                view?.id == R.id.keyboard_drop -> {
                    // Reads the field's full text and deletes that many characters before the
                    // cursor, which removes all text ahead of the cursor; with no extracted text
                    // the length is 0 and nothing is deleted.
                    val text: CharSequence = getExtractedText(ExtractedTextRequest(), 0)?.text ?: ""
                    if (text != null) {
                        deleteSurroundingText(text.length, 0)
                    }
                }

                view?.id == R.id.keyboard_space -> {
                    commitText(" ", 1)
                }

                view?.id == R.id.keyboard_forward_slash -> {
                    commitText("/", 1)
                }

                view?.id == R.id.keyboard_question_mark -> {
                    commitText("?", 1)
                }

                view?.id == R.id.keyboard_exclamation_mark -> {
                    commitText("!", 1)
                }

                view?.id == R.id.keyboard_ampersand_mark -> {
                    commitText("&", 1)
                }
                view?.id == R.id.keyboard_asterisk_mark -> {
                    commitText("*", 1)
                }
                view?.id == R.id.keyboard_quotation_mark -> {
                    // This key commits a single apostrophe character.
                    commitText("\'", 1)
                }

                view?.id == R.id.keyboard_colon -> {
                    commitText(":", 1)
                }
                view?.id == R.id.keyboard_semicolon -> {
                    commitText(";", 1)
                }
                view?.id == R.id.keyboard_comma -> {
                    commitText(",", 1)
                }
                view?.id == R.id.keyboard_pipe -> {
                    commitText("|", 1)
                }
                view?.id == R.id.keyboard_tlide -> {
                    commitText("~", 1)
                }
                view?.id == R.id.keyboard_dot -> {
                    commitText(".", 1)
                }

                // With nothing selected one character before the cursor is removed; with a
                // selection, committing empty text replaces the selection.
                view?.id == R.id.keyboard_delete -> {
                    val textSelection = getSelectedText(0)
                    if (TextUtils.isEmpty(textSelection)) {
                        deleteSurroundingText(1, 0)
                    } else {
                        commitText("", 1)
                    }
                }
                else -> commitText(key, 1)
            }
        }
    }

    /**
     * Only focus gains are recorded, so losing focus keeps the last focused key's id for
     * restoreFocus.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedViewId = view?.id
        }
    }

    companion object {
        /**
         * Order must match keyIds, since the two lists are paired by position in init.
         */
        private val chars = "abcdefghijklmnopqrstuvwxyz0123456789@#".map { "$it" }.toList()

        private val keyIds = listOf(
            R.id.keyboard_a,
            R.id.keyboard_b,
            R.id.keyboard_c,
            R.id.keyboard_d,
            R.id.keyboard_e,
            R.id.keyboard_f,
            R.id.keyboard_g,
            R.id.keyboard_h,
            R.id.keyboard_i,
            R.id.keyboard_j,
            R.id.keyboard_k,
            R.id.keyboard_l,
            R.id.keyboard_m,
            R.id.keyboard_n,
            R.id.keyboard_o,
            R.id.keyboard_p,
            R.id.keyboard_q,
            R.id.keyboard_r,
            R.id.keyboard_s,
            R.id.keyboard_t,
            R.id.keyboard_u,
            R.id.keyboard_v,
            R.id.keyboard_w,
            R.id.keyboard_x,
            R.id.keyboard_y,
            R.id.keyboard_z,
            R.id.keyboard_0,
            R.id.keyboard_1,
            R.id.keyboard_2,
            R.id.keyboard_3,
            R.id.keyboard_4,
            R.id.keyboard_5,
            R.id.keyboard_6,
            R.id.keyboard_7,
            R.id.keyboard_8,
            R.id.keyboard_9,
            R.id.keyboard_at,
            R.id.keyboard_hash,
            R.id.keyboard_space,
            R.id.keyboard_drop,
            R.id.keyboard_delete,
            R.id.keyboard_forward_slash,
            R.id.keyboard_question_mark,
            R.id.keyboard_exclamation_mark,
            R.id.keyboard_ampersand_mark,
            R.id.keyboard_asterisk_mark,
            R.id.keyboard_quotation_mark,
            R.id.keyboard_colon,
            R.id.keyboard_semicolon,
            R.id.keyboard_comma,
            R.id.keyboard_pipe,
            R.id.keyboard_tlide,
            R.id.keyboard_dot,

            )
    }
}
