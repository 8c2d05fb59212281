/*
 * Empty final class with no fields, methods or behavior.
 */
package io.nn.neun;

public final class PlaceholderOne2 {
}
