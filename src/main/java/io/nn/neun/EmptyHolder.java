/*
 * Declares a final class whose body declares no members.
 */
package io.nn.neun;

public final class EmptyHolder { }
