/*
 * Wraps an untyped insets object and reads system-window insets and the consumed flag on API
 * levels that have them, returning 0 or false on older ones. On the newer levels the wrapped
 * object must be an android.view.WindowInsets, or the cast throws ClassCastException. wrap and
 * unwrap map null to null, and equality and hashing delegate to the wrapped object.
 */
package Hook;

import android.os.Build;
import android.view.WindowInsets;

public class WindowInsetsCompat {
    public final Object insets;

    public static WindowInsetsCompat wrap(Object insets) {
        return insets == null ? null : new WindowInsetsCompat(insets);
    }

    public static Object unwrap(WindowInsetsCompat insets) {
        return insets == null ? null : insets.insets;
    }

    public WindowInsetsCompat(Object insets) {
        this.insets = insets;
    }

    public int getSystemWindowInsetBottom() {
        // KITKAT_WATCH is API 20, the first level whose WindowInsets has these getters; below it
        // every inset reads as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return ((WindowInsets) insets).getSystemWindowInsetBottom();
        } else {
            return 0;
        }
    }

    public int getSystemWindowInsetLeft() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return ((WindowInsets) insets).getSystemWindowInsetLeft();
        } else {
            return 0;
        }
    }

    public int getSystemWindowInsetRight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return ((WindowInsets) insets).getSystemWindowInsetRight();
        } else {
            return 0;
        }
    }

    public int getSystemWindowInsetTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return ((WindowInsets) insets).getSystemWindowInsetTop();
        } else {
            return 0;
        }
    }

    public boolean isConsumed() {
        // Checked only from LOLLIPOP, so on API 20 the inset getters work but this still returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ((WindowInsets) insets).isConsumed();
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a base instance.
        if (o == null || WindowInsetsCompat.class != o.getClass()) return false;

        WindowInsetsCompat that = (WindowInsetsCompat) o;

        return insets == null ? that.insets == null : insets.equals(that.insets);
    }

    @Override
    public int hashCode() {
        return insets == null ? 0 : insets.hashCode();
    }
}
