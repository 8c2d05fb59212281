package io.nn.neun

/** Receives each digit the on-screen numeric keyboard sends. */
fun interface KeyboardInputListener {
    fun onDigitEntered(digit: String)
}
