package io.nn.neun

/**
 * Extracts the underlying value of a [WrappedKind]; any other [Kind] is passed through.
 *
 * @see WrappedKind
 */
internal object UnwrapValue : (Kind) -> Any {

    /**
     * Unwraps the given [Kind] if it is an instance of [WrappedKind].
     *
     * - If [kind] is a [WrappedKind], returns its value.
     * - If [kind] is any other type, returns the [kind] itself (pass-through).
     *
     * @param kind The kind to process.
     * @return The unwrapped value or the kind itself.
     */
    override fun invoke(kind: Kind): Any {
        // Only one layer is removed: if the value is itself a WrappedKind, it is returned still
        // wrapped.
        return if (kind is WrappedKind) {
            kind.value
        } else {
            kind
        }
    }
}
