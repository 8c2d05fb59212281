package io.nn.neun

/** A screen that may show its own loader; a host asks before showing one over it. */
interface LoaderAware {
    fun isLoaderEnabled(): Boolean
}
