package io.nn.neun

/** A [Kind] that wraps [value]; UnwrapValue hands back the value. */
internal class WrappedKind(val value: Any) : Kind
