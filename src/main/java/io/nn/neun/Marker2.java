package io.nn.neun;

@Immutable
public @interface Marker2 {
}
