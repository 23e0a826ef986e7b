/*
 * Turns on reflective access by calling setAccessible(true) on the given field, method or
 * constructor through a static helper.
 */
package Hook;

import java.lang.reflect.AccessibleObject;

public final class AccessibilityEnabler extends AccessibilityBase {
    @Override
    public void makeAccessible(AccessibleObject object) {
        setAccessibleFlag(object, true);
    }

    public static void setAccessibleFlag(AccessibleObject object, boolean flag) {
        object.setAccessible(flag);
    }
}
