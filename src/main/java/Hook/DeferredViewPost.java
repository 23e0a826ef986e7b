/*
 * A Runnable that checks whether its ViewPresenter's transition item still has a view. If it does,
 * run detaches the view by setting it to null. It then asks the presenter's TransitionHost to
 * dispatch a transition for that item at its current position, with the remaining arguments 0, 0
 * and false. If the item has no view, run does nothing. Each static getter reads one field, so
 * every step re-reads the owner's current transition and host.
 */
package Hook;

import android.view.View;

public class DeferredViewPost implements Runnable {
    public final ViewPresenter owner;

    public DeferredViewPost(ViewPresenter owner) {
        this.owner = owner;
    }

    public static ViewPresenter getOwner(DeferredViewPost post) {
        return post.owner;
    }

    public static TransitionItem getPresenter(ViewPresenter presenter) {
        return presenter.transition;
    }

    public static View getItemView(TransitionItem item) {
        return item.getView();
    }

    public static ViewPresenter getOwnerRef(DeferredViewPost post) {
        return post.owner;
    }

    public static TransitionItem getTransitionRef(ViewPresenter presenter) {
        return presenter.transition;
    }

    public static void attachView(TransitionItem item, View view) {
        item.setView(view);
    }

    public static ViewPresenter getOwnerForDispatch(DeferredViewPost post) {
        return post.owner;
    }

    public static TransitionHost getDispatcher(ViewPresenter presenter) {
        return presenter.transitionHost;
    }

    public static TransitionItem getPresenterForDispatch(ViewPresenter presenter) {
        return presenter.transition;
    }

    public static int getPosition(TransitionItem item) {
        return item.getPosition();
    }

    @Override
    public void run() {
        if (getItemView(getPresenter(getOwner(this))) != null) {
            // The view is cleared before dispatch, so the host receives an item that already has
            // no view.
            attachView(getTransitionRef(getOwnerRef(this)), null);
            ViewPresenter presenter = getOwnerForDispatch(this);
            TransitionHost transitionHost = getDispatcher(presenter);
            TransitionItem item = getPresenterForDispatch(presenter);
            // getPosition is read here, after the view has been detached.
            transitionHost.dispatchTransition(item, getPosition(item), 0, 0, false);
        }
    }
}
