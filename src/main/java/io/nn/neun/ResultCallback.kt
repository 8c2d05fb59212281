package io.nn.neun

/** Receives the result of an asynchronous lookup (downloads, the player's data). */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
