/*
 * Key that identifies a method by index and method name. Both equals and hashCode use only those
 * two values, so they stay consistent. Parameter types and declaring class are ignored, so
 * same-named overloads stored with the same index count as equal. A null method throws
 * NullPointerException in either method.
 */
package Hook;

import java.lang.reflect.Method;

public class MethodKey {
   public Method method;
   public int index;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && classOf(other) == MethodKey.class) {
         MethodKey otherKey = (MethodKey)other;
         return this.index == otherKey.index && namesEqual(nameOfThis(methodOfThis(this)), nameOfOther(methodOfOther(otherKey)));
      } else {
         return false;
      }
   }

   public static Class classOf(Object target) {
      return target.getClass();
   }

   public static Method methodOfThis(MethodKey key) {
      return key.method;
   }

   public static String nameOfThis(Method target) {
      return target.getName();
   }

   public static Method methodOfOther(MethodKey key) {
      return key.method;
   }

   public static String nameOfOther(Method target) {
      return target.getName();
   }

   public static boolean namesEqual(String name, Object other) {
      return name.equals(other);
   }

   @Override
   public int hashCode() {
      // Example: index 2 with a name whose hash is h gives 2 * 31 + h = 62 + h; arithmetic
      // overflow simply wraps.
      return this.index * 31 + hashOfName(nameForHash(methodForHash(this)));
   }

   public static Method methodForHash(MethodKey key) {
      return key.method;
   }

   public static String nameForHash(Method target) {
      return target.getName();
   }

   public static int hashOfName(String name) {
      return name.hashCode();
   }
}
