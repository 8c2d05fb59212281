/*
 * Declares a method annotation carrying a single name string, recorded in class files but not kept
 * for runtime reflection. On the Kotlin side it may target functions, property accessors and
 * files. ViewProvidersKt tags both create overloads with "create".
 */
package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Metadata;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Documented
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FILE})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Metadata
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface ExposedName {
    String name();
}
