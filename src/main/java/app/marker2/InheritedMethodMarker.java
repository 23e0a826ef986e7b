/*
 * Marker for methods and constructors, kept in class files but not visible to reflection.
 */
package app.marker2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Target;

@Inherited   //注解类的子类也有此注解
@Target({ElementType.METHOD,ElementType.CONSTRUCTOR})  //注解位置
public @interface InheritedMethodMarker {
}
