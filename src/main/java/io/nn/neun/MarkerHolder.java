/*
 * Declares an empty final class with no members of its own.
 */
package io.nn.neun;

public final class MarkerHolder {
}
