/*
 * Routes View accessibility callbacks either to an AccessibilityDelegateHost or straight to the
 * host class's shared default delegate. Five callbacks (dispatch populate, initialize event,
 * initialize node info, request send, perform action) go through the host's overridable instance
 * methods, whose default bodies forward to that shared delegate; the other four skip the host.
 * Node info is wrapped in a NodeInfoWrapper on the way in and unwrapped by the host, and node
 * providers make a round trip through AccessibilityNodeProviderCompat. Every step is a small
 * static helper, so each callback passes through one or two plain method calls before reaching the
 * framework.
 */
package Hook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * View.AccessibilityDelegate that forwards calls to an AccessibilityDelegateHost
 * or to its default delegate.
 */
public final class AccessibilityDelegateBridge extends View.AccessibilityDelegate {
    /**
     * Set once in the constructor; the five host-routed callbacks reach it through the hostFor
     * helpers, and a null host makes those callbacks throw NullPointerException.
     */
    public final AccessibilityDelegateHost host;

    public AccessibilityDelegateBridge(AccessibilityDelegateHost host) {
        this.host = host;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // The View parameter named host shadows this field, so the AccessibilityDelegateHost is
        // fetched with hostForDispatch(this) and the view is passed along as the target.
        return dispatchPopulateEvent(hostForDispatch(this), host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        initializeEvent(hostForInitializeEvent(this), host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The raw node info is wrapped before it reaches the host; the host's default
        // initializeNodeInfo unwraps it again and hands it to the shared default delegate.
        initializeNodeInfo(hostForInitializeInfo(this), host, wrapNodeInfo(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Goes to the shared default delegate, not the host, so a host subclass cannot change how
        // events are populated here; the same holds for both send methods below.
        callPopulateEvent(AccessibilityDelegateHost.defaultDelegate, host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return requestSendEvent(hostForRequest(this), host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return performAction(hostForPerformAction(this), host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        callSendAccessibilityEvent(AccessibilityDelegateHost.defaultDelegate, host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        callSendAccessibilityEventUnchecked(AccessibilityDelegateHost.defaultDelegate, host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // A null provider from the default delegate short-circuits to null without building a
        // wrapper; a non-null one is wrapped in AccessibilityNodeProviderCompat, read back through
        // its provider field and cast to AccessibilityNodeProvider.
        AccessibilityNodeProvider nodeProvider =
                callGetNodeProvider(AccessibilityDelegateHost.defaultDelegate, host);
        final AccessibilityNodeProviderCompat provider =
                nodeProvider != null ? wrapProvider(nodeProvider) : null;
        return provider != null ? (AccessibilityNodeProvider) unwrapProvider(provider) : null;
    }

    /**
     * These static pass-throughs each call one method on the given host or delegate, which must be
     * non-null.
     */
    public static boolean dispatchPopulateEvent(AccessibilityDelegateHost host, View view,
            AccessibilityEvent event) {
        return host.dispatchPopulateEvent(view, event);
    }

    public static void initializeEvent(AccessibilityDelegateHost host, View view,
            AccessibilityEvent event) {
        host.initializeEvent(view, event);
    }

    public static void callPopulateEvent(View.AccessibilityDelegate delegate, View view,
            AccessibilityEvent event) {
        delegate.onPopulateAccessibilityEvent(view, event);
    }

    public static boolean requestSendEvent(AccessibilityDelegateHost host, ViewGroup group,
            View child, AccessibilityEvent event) {
        return host.requestSendEvent(group, child, event);
    }

    public static boolean performAction(AccessibilityDelegateHost host, View view, int action,
            Bundle args) {
        return host.performAction(view, action, args);
    }

    public static void initializeNodeInfo(AccessibilityDelegateHost host, View view, NodeInfoWrapper
            info) {
        host.initializeNodeInfo(view, info);
    }

    public static void callSendAccessibilityEvent(View.AccessibilityDelegate delegate, View view,
            int eventType) {
        delegate.sendAccessibilityEvent(view, eventType);
    }

    public static void callSendAccessibilityEventUnchecked(View.AccessibilityDelegate delegate,
            View view, AccessibilityEvent event) {
        delegate.sendAccessibilityEventUnchecked(view, event);
    }

    /**
     * The provider field comes back as Object, so callers cast it to the platform type themselves.
     */
    public static Object unwrapProvider(AccessibilityNodeProviderCompat provider) {
        return provider.provider;
    }

    public static AccessibilityNodeProviderCompat wrapProvider(Object provider) {
        return new AccessibilityNodeProviderCompat(provider);
    }

    /**
     * A new wrapper is made on every call; nothing caches it across callbacks.
     */
    public static NodeInfoWrapper wrapNodeInfo(AccessibilityNodeInfo info) {
        return new NodeInfoWrapper(info);
    }

    public static AccessibilityNodeProvider callGetNodeProvider(View.AccessibilityDelegate delegate,
            View view) {
        return delegate.getAccessibilityNodeProvider(view);
    }

    /**
     * Each hostFor accessor reads the same host field; they differ only by name.
     */
    public static AccessibilityDelegateHost hostForDispatch(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForInitializeEvent(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForInitializeInfo(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForPopulate(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForRequest(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForPerformAction(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForSendEvent(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForSendUnchecked(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }

    public static AccessibilityDelegateHost hostForProvider(AccessibilityDelegateBridge bridge) {
        return bridge.host;
    }
}
