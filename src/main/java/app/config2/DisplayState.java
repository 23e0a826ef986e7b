/*
 * Holds the current selection as an id and a name; the id reads -1 and the name null until update
 * sets both.
 */
package app.config2;

import androidx.annotation.DrawableRes;

public class DisplayState {

    @DrawableRes
    private static int selectedId = -1;
    private static String selectedName;

    // ------------------------------
    // Getters
    // ------------------------------

    public static String getSelectedName() {
        return selectedName;
    }

    @DrawableRes
    public static int getSelectedId() {
        return selectedId;
    }

    // ------------------------------
    // Setters
    // ------------------------------

    public static void update(@DrawableRes int id, String name) {
        // Only update writes these fields, so the id and name always come from the same call.
        selectedId = id;
        selectedName = name;
    }
}
