/*
 * Declares an annotation type with no elements, itself marked @Immutable.
 */
package io.nn.neun;

import javax.annotation.concurrent.Immutable;

@Immutable
public @interface Marker2 {
}
