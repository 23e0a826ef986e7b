/*
 * A Runnable that renames the transition names of views through a map. For each view in the list,
 * its current name is the lookup key and the mapped value becomes its new name.
 */
package Hook;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class TransitionNameRestorer implements Runnable {
	public final ArrayList views;
	public final Map nameMap;

	public TransitionNameRestorer(TransitionImplBase impl, ArrayList views, Map nameMap) {
		this.views = views;
		this.nameMap = nameMap;
	}

	@Override
	public void run() {
		// The size is read once, so the list must not change length while run executes.
		for (int j = 0, length = sizeOf(getViewsOf(this)); j < length; j++) {
			View view = (View) getViewAt(getViewsList(this), j);
			String name = getTransitionName(view);
			// Example: a view named "a" with the map {a=hero} is renamed "hero". A name missing
			// from the map gets whatever get returns for it, which is null for the standard maps.
			setTransitionName(view, (String) getNameMap(this).get(name));
		}
	}

	public static ArrayList getViewsOf(TransitionNameRestorer restorer) {
		return restorer.views;
	}

	public static int sizeOf(ArrayList list) {
		return list.size();
	}

	public static ArrayList getViewsList(TransitionNameRestorer restorer) {
		return restorer.views;
	}

	public static Object getViewAt(ArrayList list, int index) {
		return list.get(index);
	}

	public static String getTransitionName(View view) {
		return ViewNames.getTransitionName(view);
	}

	public static Map getNameMap(TransitionNameRestorer restorer) {
		return restorer.nameMap;
	}

	public static void setTransitionName(View view, String name) {
		ViewNames.setTransitionName(view, name);
	}
}
