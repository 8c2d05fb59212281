/*
 * Checker Framework type qualifier usable on type uses and type parameters. It is declared a
 * subtype of BaseQualifier in its qualifier hierarchy and is kept at runtime.
 */
package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf(BaseQualifier.class)
public @interface TypeUseQualifier {}
