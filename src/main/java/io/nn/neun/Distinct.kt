package io.nn.neun

/**
 * Single shared instances, so createDistinct's reference check can recognise the default selector
 * and comparer.
 */
@JvmField
val identitySelector: (Any?) -> Any? = IdentityFunction

@JvmField
val equalityComparer: (Any?, Any?) -> Boolean = EqualsFunction

/**
 * A DistinctMarker source is returned as is.
 */
public fun <T> Flow<T>.distinct(): Flow<T> {
    /*
     * The shared identity selector and equality comparer are passed on as they are,
     * so a source that already uses them is returned without wrapping.
     */
    return if (this !is DistinctMarker) createDistinct(this, identitySelector, equalityComparer)
    else this
}

public fun <T> Flow<T>.distinctWith(
    keyEquality: (previousValue: T, currentValue: T) -> Boolean
): Flow<T> =
    /*
     * The comparer is passed on unwrapped, so a source using the same comparer is reused.
     */
    createDistinct(this, identitySelector, keyEquality as (Any?, Any?) -> Boolean)

/**
 * The selector is compared by reference, so a new lambda on each call always adds a wrapper.
 */
public fun <T, K> Flow<T>.distinctBy(
    selector: (T) -> K
): Flow<T> =
    createDistinct(this, selector, equalityComparer)

@PublishedApi
internal fun <T> createDistinct(
    flow: Flow<T>,
    keySelector: (value: T) -> Any?,
    keyEquality: (previous: Any?, value: Any?) -> Boolean
): Flow<T> {
    // Skip non-distinct operators if source already ensures the contract
    val sourceDistinctFlow = flow as? DistinctFlow<*>
    // Reference checks, not equality: two separately created but equal lambdas still wrap the
    // source.
    if (sourceDistinctFlow != null &&
        sourceDistinctFlow.keySelector === keySelector &&
        sourceDistinctFlow.keyEquality === keyEquality
    ) {
        return flow
    }
    return DistinctFlow(flow, keySelector, keyEquality)
}
