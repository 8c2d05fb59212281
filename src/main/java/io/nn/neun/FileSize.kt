package io.nn.neun

import android.content.Context

/** A byte count as the system shows sizes, e.g. "1.5 MB" (FormatUtils.formatFileSize). */
fun Long.formatFileSize(context: Context): String = FormatUtils.formatFileSize(this, context)
