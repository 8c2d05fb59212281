/*
 * A final class with no members, carrying no state or behaviour.
 */
package io.nn.neun;

public final class Marker {
}
