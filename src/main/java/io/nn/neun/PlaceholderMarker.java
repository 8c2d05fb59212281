/*
 * An empty final class that declares no fields or methods.
 */
package io.nn.neun;

public final class PlaceholderMarker {
}
