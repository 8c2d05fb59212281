/*
 * Full-screen dialog whose request-info text is built as one styled string: a dimmed message, a
 * bold white "or", a dimmed instruction to type a URL into a browser, then the URL itself,
 * enlarged, bold and in the primary colour. Styling uses nested buildSpannedString span blocks, so
 * each span covers only the text appended inside its block. The binding is created in onCreateView
 * and kept in a lateinit property.
 */
package com.video.tv.player.dashboard.tmdb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.scale
import androidx.fragment.app.DialogFragment
import com.video.tv.player.R
import io.nn.neun.DialogTmdbQrCodeBinding

class TmdbQrCodeDialog : DialogFragment() {
    companion object {
        /**
         * Inside the companion, javaClass is the companion object's own class, so this holds that
         * class's simple name.
         */
        val logTag = javaClass.simpleName
        fun newInstance() = TmdbQrCodeDialog()
    }

    /**
     * Gives DialogFragment the FullScreenDialog style to use as the theme of its dialog.
     */
    override fun getTheme() = R.style.FullScreenDialog
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogTmdbQrCodeBinding.inflate(inflater, container, false)
        // With no context the text stays as the layout set it, and the root is still returned.
        context?.let {
            binding.tvRequestInfo.text = buildSpannedString {
                this.color(ContextCompat.getColor(it, R.color.white_opacity_70)) {
                    append(it.resources.getString(R.string.tmdb_request_info_msg))
                }
                bold {
                    this.color(ContextCompat.getColor(it, R.color.white)) {
                        append("\n${it.resources.getString(R.string.or)}")
                    }
                }

                this.color(ContextCompat.getColor(it, R.color.white_opacity_70)) {
                    append(
                        "\n${
                            it.resources
                                .getString(R.string.type_this_url_into_your_browser)
                        }\n"
                    )
                }

                // Makes the URL 30% larger than the text before it; bold and colour are nested
                // inside, so all three apply to the URL.
                scale(1.3f) {
                    bold {
                        this.color(ContextCompat.getColor(it, R.color.primary)) {
                            append("https://requests.example/request-form")
                        }
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * Reading this before onCreateView has run throws, since a lateinit property has no value
     * until it is assigned.
     */
    lateinit var binding: DialogTmdbQrCodeBinding
}
