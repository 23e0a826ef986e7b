/*
 * Adapts a Transition2 to the FragmentHostBase API. View lookups go through the host's view field,
 * and fragment creation goes to Transition2.instantiate. findViewById throws IllegalStateException
 * when the host has no view. hasView tests the same condition without throwing.
 * instantiateFragment needs the host's hostState to be set first.
 */
package Hook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class FragmentWrapper extends FragmentHostBase {
    public final Transition2 host;

    public FragmentWrapper(Transition2 host) {
        this.host = host;
    }

    @Override
    public View findViewById(int id) {
        View view = getHostView(getHostForView(this));
        // Throwing here keeps a missing host view separate from an id that is not found, which
        // gives null from the lookup below.
        if (view == null) {
            throw new IllegalStateException(MessageStrings.getNoViewMessage());
        } else {
            return findViewById(view, id);
        }
    }

    @Override
    public boolean hasView() {
        return getHostViewForCheck(getHostForCheck(this)) != null;
    }

    @Override
    public Transition2 instantiateFragment(Context context, String className, Bundle arguments) {
        if (getHostState(getHostForLookup(this)) == null) {
            // Throwing null raises a NullPointerException, so a host without hostState cannot
            // create fragments.
            throw null;
        }
        return createFragment(context, className, arguments);
    }

    public static Transition2 getHostForLookup(FragmentWrapper wrapper) {
        return wrapper.host;
    }

    public static HostState getHostState(Transition2 fragment) {
        return fragment.hostState;
    }

    public static Transition2 createFragment(Context context, String className, Bundle arguments) {
        return Transition2.instantiate(context, className, arguments);
    }

    public static Transition2 getHostForView(FragmentWrapper wrapper) {
        return wrapper.host;
    }

    public static View getHostView(Transition2 fragment) {
        return fragment.view;
    }

    public static View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public static Transition2 getHostForCheck(FragmentWrapper wrapper) {
        return wrapper.host;
    }

    public static View getHostViewForCheck(Transition2 fragment) {
        return fragment.view;
    }
}
