/*
 * Equality comparer that uses == on two nullable values.
 */
package io.nn.neun

@PublishedApi
internal object EqualsFunction : Function2<Any?, Any?, Boolean> {
    override fun invoke(p1: Any?, p2: Any?): Boolean = p1 == p2
}
