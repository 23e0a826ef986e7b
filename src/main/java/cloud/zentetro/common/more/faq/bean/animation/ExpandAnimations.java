package cloud.zentetro.common.more.faq.bean.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contains methods for expanding and collapsing animations of an {@link Expandable} view holder.
 */
public class ExpandAnimations {
    /**
     * Expands the view, animated when {@code animate} is true. After an animated expand, notifies
     * the listener, if given, about the state change.
     */
    public static void expand(final RecyclerView.ViewHolder holder, final View view, boolean animate, final ExpandListener listener) {
        if (view == null) return;
        if (!animate) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
            return;
        }

        // Made visible before the holder is measured, so the target height includes the answer.
        view.setVisibility(View.VISIBLE);
        final Animator expandAnimator = LayoutAnimations.createHolderAnimation(holder);

        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The height grows first, then the answer fades in from its current alpha, which
                // is 0 after a collapse. The state listener also covers the fade. The expand
                // listener fires when the height animation ends, before the fade finishes.
                final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f);
                alphaAnimator.addListener(new LayoutAnimations.ViewHolderStateListener(holder));
                alphaAnimator.start();

                if (listener != null) listener.onExpandChanged(holder, true);
            }
        });

        expandAnimator.setDuration(300);
        expandAnimator.start();
    }

    /**
     * Collapses the view, animated when {@code animate} is true. After an animated collapse,
     * notifies the listener, if given, about the state change.
     */
    public static void collapse(final RecyclerView.ViewHolder holder, final View view, boolean animate, final ExpandListener listener) {
        // view must not be null here.
        if (!animate) {
            view.setVisibility(View.GONE);
            view.setAlpha(0f);
            return;
        }

        // Hidden before measuring, so the target height excludes the answer and the item shrinks
        // with the answer already gone.
        view.setVisibility(View.GONE);
        final Animator collapseAnimator = LayoutAnimations.createHolderAnimation(holder);

        // Cancel and end both force the collapsed state and notify, so an interrupted collapse
        // still ends GONE and transparent.
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(0f);

                if (listener != null) listener.onExpandChanged(holder, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(0f);

                if (listener != null) listener.onExpandChanged(holder, false);
            }
        });

        collapseAnimator.setDuration(300);
        collapseAnimator.start();
    }

    /**
     * An interface that is required to be implemented by all view holders for which expand and
     * collapse animations needs to be supported.
     */
    public interface Expandable {
        /**
         * A reference to the view that should be hidden / exposed on expand / collapse.
         */
        View getExpandView();
    }

    /**
     * Interface for listening to expand / collapse events.
     */
    public interface ExpandListener<VH extends RecyclerView.ViewHolder & Expandable> {
        /**
         * Called when expanded state has changed.
         *
         * @param holder     the holder that contains the item
         * @param isExpanded true when transitioned into expanded state, false when collapsed
         */
        void onExpandChanged(VH holder, boolean isExpanded);
    }

    /**
     * A class that remembers the expanded / collapsed state of an item view and is able to restore
     * it.
     */
    public static class ExpandController<VH extends RecyclerView.ViewHolder & Expandable> {
        /**
         * Holds the position of expanded view. Only one view can be expanded at one time.
         */
        private int expandedPosition = RecyclerView.NO_POSITION;

        /**
         * Method used to check collapsed / expanded state for an item view.
         *
         * @param holder view holder that is bound
         * @return true if view holder represents an expanded item view
         */
        public boolean isExpanded(final VH holder) {
            // Compares against holder.getAdapterPosition(), the same value toggle stores.
            return expandedPosition == holder.getAdapterPosition();
        }

        /**
         * Applies collapsed / expanded state to the view. This implementation requires {@link
         * Expandable} interface implemented on your view holder.
         *
         * @param holder   view holder that is bound
         * @param position position of the item
         */
        public void applyState(final VH holder, int position) {
            // Binding never animates, so scrolling does not replay expand or collapse.
            if (position == expandedPosition) {
                expand(holder, holder.getExpandView(), false /* animate */, null);
            } else {
                collapse(holder, holder.getExpandView(), false /* animate */, null);
            }
        }

        /**
         * Toggles the state of the view holder from collapsed to expanded / from expanded to
         * collapsed.
         *
         * @param holder   an Expandable view holder
         * @param listener an optional listener to receive event about the new state
         */
        public void toggle(final VH holder, final ExpandListener listener) {
            // Only one position is tracked, so expanding a new item replaces the previous one. The
            // position is updated before animating, so a rebind during the animation already sees
            // the new state.
            if (expandedPosition == holder.getAdapterPosition()) {
                // Collapse this holder
                expandedPosition = RecyclerView.NO_POSITION;
                collapse(holder, holder.getExpandView(), true /* animate */, listener);
            } else {
                final int prevPosition = expandedPosition;
                expandedPosition = holder.getAdapterPosition();
                expand(holder, holder.getExpandView(), true /* animate */, listener);

                // Collapse just one item view
                final RecyclerView rv = (RecyclerView) holder.itemView.getParent();
                final VH prevHolder = (VH) rv.findViewHolderForAdapterPosition(prevPosition);
                // When no previous holder is returned, only the new item animates.
                if (prevHolder != null) {
                    collapse(prevHolder, prevHolder.getExpandView(), true /* animate */, listener);
                }
            }
        }
    }
}
