/*
 * Declares a method annotation, kept at runtime for reflection, that holds one Class value and
 * carries the meta.ValueAnnotation marker.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@meta.ValueAnnotation
public @interface ClassTarget {
    Class<?> value();
}
