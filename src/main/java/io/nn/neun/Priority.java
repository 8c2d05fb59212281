/*
 * Annotation kept at runtime for type uses and type parameters, carrying an Arity value that
 * defaults to one and declared under ParentQualifier through QualifierParents.
 */
package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@QualifierParents(ParentQualifier.class)
public @interface Priority {
    Arity value() default Arity.one;
}
