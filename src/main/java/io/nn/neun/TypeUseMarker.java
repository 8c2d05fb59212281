/*
 * Marker annotation with no members, documented and kept at runtime, that may be placed on type
 * uses and type parameters; the Checker Framework treats it as a polymorphic qualifier.
 */
package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.jvm.internal.RepeatableContainer;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@PolymorphicQualifier(RepeatableContainer.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {
}
