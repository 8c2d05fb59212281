package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not readable through reflection at run time. Java allows it on methods
 * only.
 */
@Documented
@KotlinTarget(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FILE})
@KotlinRetention(AnnotationRetention.BINARY)
@Metadata2
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface ExposedName {
    // Required, since the annotation sets no default.
    String name();
}
