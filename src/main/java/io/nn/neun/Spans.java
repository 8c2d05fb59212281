/*
 * Declares a Checker Framework type qualifier, placed under LTEqLengthOf in its hierarchy, for
 * type uses and type parameters, kept at runtime.
 */
package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.index.qual.LTEqLengthOf;
import org.checkerframework.framework.qual.JavaExpression;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(LTEqLengthOf.class)
public @interface Spans {
    // Both elements hold Java expressions written as strings.
    @JavaExpression
    String[] offset();

    @JavaExpression
    String[] value();
}
