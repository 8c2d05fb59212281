/*
 * A field annotation kept at runtime that carries a required short id and an optional isSetIndex,
 * which defaults to -1.
 */
package io.nn.neun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldIndexed {
    int isSetIndex() default -1;

    short id();
}
