/*
 * Supplies default accessibility behaviour: each instance method forwards its callback to one
 * shared, plain View.AccessibilityDelegate, so a subclass can override just the callbacks it wants
 * to change. Each instance builds its own AccessibilityDelegateBridge pointing back at itself, and
 * that bridge is the delegate to install on a View; the bridge calls these methods, which in turn
 * reach the framework defaults.
 */
package Hook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityDelegateHost {
    /**
     * Created once when the class initialises and shared by every host and bridge; its methods
     * give the framework's standard handling.
     */
    public static final View.AccessibilityDelegate defaultDelegate = createDefaultDelegate();

    /**
     * Built during field initialisation with this, before any subclass constructor body runs; the
     * bridge constructor only stores the reference.
     */
    public final View.AccessibilityDelegate bridge = createBridge(this);

    public void initializeNodeInfo(View view, NodeInfoWrapper info) {
        callInitializeNodeInfo(defaultDelegate, view, unwrapNodeInfo(info));
    }

    public static View.AccessibilityDelegate createDefaultDelegate() {
        return new View.AccessibilityDelegate();
    }

    public static AccessibilityDelegateBridge createBridge(AccessibilityDelegateHost host) {
        return new AccessibilityDelegateBridge(host);
    }

    public static AccessibilityNodeInfo unwrapNodeInfo(NodeInfoWrapper info) {
        // The cast throws ClassCastException if the wrapper holds anything other than an
        // AccessibilityNodeInfo.
        return (AccessibilityNodeInfo) info.nodeInfo;
    }

    public static void callInitializeNodeInfo(View.AccessibilityDelegate delegate, View view,
            AccessibilityNodeInfo info) {
        delegate.onInitializeAccessibilityNodeInfo(view, info);
    }

    public boolean performAction(View view, int action, Bundle args) {
        return callPerformAction(defaultDelegate, view, action, args);
    }

    public static boolean callPerformAction(View.AccessibilityDelegate delegate, View view,
            int action, Bundle args) {
        return delegate.performAccessibilityAction(view, action, args);
    }

    public boolean dispatchPopulateEvent(View host, AccessibilityEvent event) {
        return callDispatchPopulate(defaultDelegate, host, event);
    }

    public static boolean callDispatchPopulate(View.AccessibilityDelegate delegate, View host,
            AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public boolean requestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return callRequestSendEvent(defaultDelegate, host, child, event);
    }

    public static boolean callRequestSendEvent(View.AccessibilityDelegate delegate,
            ViewGroup host, View child, AccessibilityEvent event) {
        return delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public void initializeEvent(View host, AccessibilityEvent event) {
        callInitializeEvent(defaultDelegate, host, event);
    }

    public static void callInitializeEvent(View.AccessibilityDelegate delegate, View host,
            AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(host, event);
    }
}
