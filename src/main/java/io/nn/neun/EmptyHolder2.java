/*
 * A final class with an empty body, holding no state.
 */
package io.nn.neun;

public final class EmptyHolder2 {
}
