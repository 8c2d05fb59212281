/*
 * Key selector that returns its argument unchanged as the key.
 */
package io.nn.neun

@PublishedApi
internal object IdentityFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = p1
}
