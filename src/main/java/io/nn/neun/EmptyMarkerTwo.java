/*
 * Final class with no fields or methods; it holds no state and does nothing.
 */
package io.nn.neun;

public final class EmptyMarkerTwo {}
