/*
 * Declares an empty final class with no members or behavior.
 */
package io.nn.neun;

public final class Placeholder3 {}
