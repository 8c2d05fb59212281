/*
 * Compound LinearLayout that pairs an icon with a label, both inflated from image_text_button. At
 * construction it reads it_text, it_icon and it_isIconAndTextSelectable from XML. When the last of
 * these is false, the label gets the theme's uv_white colour and the icon loses its tint list.
 * Selecting the whole view is mirrored onto the icon, and setIconSelected changes the icon alone.
 */
package com.video.tv.player.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.video.tv.player.R
import io.nn.neun.ThemeColors

class ImageTextButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var icon: AppCompatImageView? = null
    private var label: TextView? = null

    /**
     * The setter updates the label, but reading returns only values set through this property; XML
     * it_text goes straight to the label and leaves this null.
     */
    var text: String? = null
        set(value) {
            field = value
            label?.text = value
        }

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflates with this view as parent, so the children are attached here before findViewById
        // looks them up.
        inflate(context, R.layout.image_text_button, this)
        icon = findViewById(R.id.icon)
        label = findViewById(R.id.text)
        context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton).apply {
            try {
                val text = getString(R.styleable.ImageTextButton_it_text)
                val isIconAndTextSelectable = getBoolean(R.styleable.ImageTextButton_it_isIconAndTextSelectable, true)
                // A value of 0 means no icon attribute was given, so the icon view keeps whatever
                // the layout gave it.
                val icon = getResourceId(R.styleable.ImageTextButton_it_icon, 0)
                if (icon != 0) {
                    AppCompatResources.getDrawable(context, icon).apply {
                        this@ImageTextButton.icon?.setImageDrawable(this)
                    }
                }
                if (!isIconAndTextSelectable) {
                    label?.setTextColor(
                        ThemeColors.resolveColor(context, R.attr.uv_white)
                    )
                    this@ImageTextButton.icon?.imageTintList = null
                }
                this@ImageTextButton.label?.text = text
            } finally {
                // Placed in finally so the TypedArray is returned even if reading an attribute
                // throws.
                recycle()
            }
        }
        // no-op
        onFocusChangeListener = OnFocusChangeListener { _, _ -> }
    }

    fun setIconSelected(isSelected: Boolean) {
        icon?.isSelected = isSelected
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Reads back the state that super just stored, so the icon always matches the view's
        // selection.
        icon?.isSelected = isSelected
    }
}
