package io.nn.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention: the annotation is dropped at compile time and cannot be seen at runtime.
 */
@HierarchyDefault
@QualifierParents({})
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.SOURCE)
@Documented
@HiddenQualifier
public @interface TypeUseAnnotation {
}
