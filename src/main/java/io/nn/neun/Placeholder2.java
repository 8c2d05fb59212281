/*
 * A final class with no fields or methods of its own.
 */
package io.nn.neun;

public final class Placeholder2 {}
