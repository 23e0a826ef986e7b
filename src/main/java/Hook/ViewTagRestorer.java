/*
 * Runnable that renames views' transition names using a map. Each view's current name is looked up
 * among the map's values and replaced by the key of the first entry holding it. Views with no
 * transition name are left untouched.
 */
package Hook;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ViewTagRestorer implements Runnable {
    public final ArrayList views;
    public final Map tagMap;

    public ViewTagRestorer(SceneTransition sceneTransition, ArrayList views, Map tagMap) {
        this.views = views;
        this.tagMap = tagMap;
    }

    @Override
    public void run() {
        // The count is read once, so the list must not change size while run executes.
        int numViews = sizeOf(getViews(this));
        for (int i = 0; i < numViews; i++) {
            String key;
            View view = (View) getViewAt(getViewList(this), i);
            String transitionName = getTransitionName(view);
            if (transitionName != null) {
                // Starts as null, so a name that matches no value ends up cleared on the view.
                key = null;
                Iterator iterator = getTagMap(this).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // The first matching entry wins, so with duplicate values the map's iteration
                    // order decides the key. Example: with a→x, a view named x becomes a, and a
                    // view named y gets null.
                    if (matchesValue(transitionName, entry.getValue())) {
                        key = (String) entry.getKey();
                        break;
                    }
                }
                setTransitionName(view, key);
            }
        }
    }

    public static ArrayList getViews(ViewTagRestorer receiver) {
        return receiver.views;
    }

    public static int sizeOf(ArrayList receiver) {
        return receiver.size();
    }

    public static ArrayList getViewList(ViewTagRestorer receiver) {
        return receiver.views;
    }

    public static Object getViewAt(ArrayList receiver, int index) {
        return receiver.get(index);
    }

    public static String getTransitionName(View receiver) {
        return ViewHelper.getTransitionName(receiver);
    }

    public static Map getTagMap(ViewTagRestorer receiver) {
        return receiver.tagMap;
    }

    public static boolean matchesValue(String receiver, Object value) {
        return receiver.equals(value);
    }

    public static void setTransitionName(View receiver, String name) {
        ViewHelper.setTransitionName(receiver, name);
    }
}
