package io.nn.neun

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Calls [onChange] with each value of this LiveData while [owner] is at least started. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, onChange: (T) -> Unit) = observe(owner) { onChange(it) }
