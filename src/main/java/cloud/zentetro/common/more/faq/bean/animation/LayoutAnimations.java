package cloud.zentetro.common.more.faq.bean.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contains methods for animating between view layout changes.
 */

public class LayoutAnimations {
    /**
     * Returns an animator that animates from the current height of {@code view} to its "wrap
     * content" height.
     */
    public static Animator createMeasureAnimation(final View view) {
        final View parent = (View) view.getParent();

        // A parent is required, because its measured width bounds the measurement below.
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Read before measure() overwrites the measured height.
        final int initialHeight = view.getMeasuredHeight();

        // AT_MOST parent width with UNSPECIFIED height yields the wrap-content height. For
        // example, a 1080 px wide parent caps the width at 1080 while the height is unconstrained.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        final Animator animator = HeightAnimations.animateHeight(view, initialHeight, view.getMeasuredHeight());
        // After the animation the params return to MATCH_PARENT by WRAP_CONTENT, so the view is no
        // longer pinned to the last animated pixel height.
        animator.addListener(new LayoutSizeListener(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return animator;
    }

    /**
     * Returns an animator that animates from the current height of {@code holder}'s item view to
     * its "wrap content" height, keeping the holder from being recycled while it runs.
     */
    public static Animator createHolderAnimation(final RecyclerView.ViewHolder holder) {
        final View parent = (View) holder.itemView.getParent();

        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Captured before measure() replaces it with the desired height.
        final int oldHeight = holder.itemView.getMeasuredHeight();

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.itemView.measure(widthSpec, heightSpec);

        final int desiredHeight = holder.itemView.getMeasuredHeight();
        final Animator animator = HeightAnimations.animateHeight(holder.itemView, oldHeight, desiredHeight);
        // ViewHolderStateListener passes false to holder.H at start and true on end or cancel, so
        // the two calls always pair up.
        animator.addListener(new ViewHolderStateListener(holder));
        animator.addListener(new LayoutSizeListener(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return animator;
    }

    /**
     * An animator listener that can be used with {@link #createHolderAnimation(RecyclerView.ViewHolder)}.
     */
    public static class ViewHolderStateListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;

        public ViewHolderStateListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Cancel restores the same value as end, so an interrupted animation does not leave the
         * holder at H(false).
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            holder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            holder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            holder.setIsRecyclable(true);
        }
    }

    /**
     * An animator listener that will update the layout of the view after the animation gets
     * finished.
     */
    public static class LayoutSizeListener extends AnimatorListenerAdapter {
        private final View view;
        private final int width;
        private final int height;

        public LayoutSizeListener(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Overwrites both width and height, so any fixed width set earlier is replaced by the
            // given values.
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;

            view.setLayoutParams(lp);
        }
    }
}
