package io.nn.neun;

/**
 * Helper for TypeUseQualifier: the qualifier named as its supertype in {@code @SubtypeOf}.
 */
public @interface BaseQualifier {
}
