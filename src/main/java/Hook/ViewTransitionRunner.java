/*
 * A Runnable that assigns transition names to two parallel sets of views through
 * ViewTransitions.setTransitionName. For each index below count, it names sourceViews[i] with
 * sourceNames[i] and targetViews[i] with targetNames[i]. The four lists are kept by reference, so
 * changes made to them before run executes are picked up.
 */
package Hook;

import android.view.View;

import java.util.ArrayList;

public class ViewTransitionRunner implements Runnable {
    /**
     * The number of index positions run processes, fixed at construction; a count of 0 makes run
     * do nothing.
     */
    public final int count;
    public final ArrayList sourceViews;
    public final ArrayList sourceNames;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    /**
     * Each of the four lists must hold at least count elements when run executes; a shorter list
     * makes get throw IndexOutOfBoundsException.
     */
    public ViewTransitionRunner(TransitionImplBase transitionImpl, int i, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.count = i;
        this.sourceViews = arrayList;
        this.sourceNames = arrayList2;
        this.targetViews = arrayList3;
        this.targetNames = arrayList4;
    }

    public static ArrayList getSourceViews(ViewTransitionRunner runner) {
        return runner.sourceViews;
    }

    public static Object getViewAt(ArrayList list, int i) {
        return list.get(i);
    }

    public static ArrayList getSourceNames(ViewTransitionRunner runner) {
        return runner.sourceNames;
    }

    public static Object getNameAt(ArrayList list, int i) {
        return list.get(i);
    }

    public static void setTransitionName(View view, String name) {
        ViewTransitions.setTransitionName(view, name);
    }

    public static ArrayList getTargetViews(ViewTransitionRunner runner) {
        return runner.targetViews;
    }

    public static Object getTargetViewAt(ArrayList list, int i) {
        return list.get(i);
    }

    public static ArrayList getTargetNames(ViewTransitionRunner runner) {
        return runner.targetNames;
    }

    public static Object getTargetNameAt(ArrayList list, int i) {
        return list.get(i);
    }

    public static void setTargetTransitionName(View view, String name) {
        ViewTransitions.setTransitionName(view, name);
    }

    @Override
    public void run() {
        for (int i = 0; i < count; i++) {
            // Source and target views are named in turn at each index, so both views at index i
            // are named before index i+1. The elements must be a View and a String, or the casts
            // throw ClassCastException.
            setTransitionName((View) getViewAt(getSourceViews(this), i), (String) getNameAt(getSourceNames(this), i));
            setTargetTransitionName((View) getTargetViewAt(getTargetViews(this), i), (String) getTargetNameAt(getTargetNames(this), i));
        }
    }
}
