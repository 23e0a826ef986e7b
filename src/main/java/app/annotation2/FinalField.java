/*
 * Field-only annotation kept at runtime so reflection can see it; it carries a ModifierConstraint
 * naming Modifier.FINAL for whatever checks that constraint.
 */
package app.annotation2;

import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import constraint.ModifierConstraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD) /*field*/
@ModifierConstraint(modifier = Modifier.FINAL)
public @interface FinalField {
}
