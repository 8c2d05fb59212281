/*
 * Extends wS2 with a single boolean isActive query.
 */
package io.nn.neun;

public interface Toggleable extends wS2 {
    boolean isActive();
}
