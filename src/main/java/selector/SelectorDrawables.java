package selector;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a state list from a normal drawable and optional pressed, selected, focused and disabled
 * drawables (null ones are left out).
 */
public class SelectorDrawables {

    public static StateListDrawable create(Drawable normal, Drawable pressed, Drawable selected,
                                           Drawable focused, Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        if (disabled != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (focused != null) {
            drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
