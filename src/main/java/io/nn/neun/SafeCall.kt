package io.nn.neun

/** Runs a call that may throw, e.g. a package manager lookup of a package that went away. */
object SafeCall {
    /** [block]'s result, or [default] when it throws. */
    fun <T> call(default: T, block: () -> T): T = try {
        block()
    } catch (e: Exception) {
        default
    }
}
