package io.nn.neun

/** What UnwrapValue takes: a value that may be wrapped (see [WrappedKind]). */
internal interface Kind
