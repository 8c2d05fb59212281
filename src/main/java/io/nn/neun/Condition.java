/*
 * Declares a compile-time annotation that carries a name, a conditional flag, and any-of and
 * all-of name lists. Two runtime-visible wrappers each hold one such annotation.
 */
package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.FIELD,
        ElementType.METHOD,
        ElementType.PARAMETER,
        ElementType.CONSTRUCTOR,
        ElementType.ANNOTATION_TYPE
})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface Condition {
    // Every element has a default, so a bare @Condition is valid, and that empty form is also the
    // default for both wrappers.
    String value() default "";
    boolean conditional() default false;
    String[] anyOf() default {};
    String[] allOf() default {};

    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.RUNTIME)
    @interface ConditionsContainer {
        Condition value() default @Condition;
    }

    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.RUNTIME)
    @interface ConditionsGroup {
        Condition value() default @Condition;
    }

}
