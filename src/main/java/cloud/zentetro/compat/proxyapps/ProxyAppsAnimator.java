/*
 * Static helpers for the proxy-apps screen. The first group builds a floating bitmap copy of a row
 * and slides it to a target point. animateSelection drives this: it hides the real row while the
 * copy animates, then removes the copy and shows the row again. The second group saves a final
 * package selection, enables the proxy, publishes the selection to the repository, and 300 ms
 * later stops the VPN if the current state can be reconnected. The remaining methods set rounded
 * or layered white and gray backgrounds on views.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.PaletteColors;
import resources.R;
import app.service.ConnectionStateChecker;
import app.theme.StatusColors;

import graphics.LayeredDrawableFactory;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.core.proxyapps.ProxyAppManager;

import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import vpn.connect.VpnConnector;

import java.util.LinkedHashSet;

public class ProxyAppsAnimator {

    /**
     * Snapshots the row through its drawing cache and places the copy in parent at the row's
     * on-screen spot. The old cache is destroyed first so the bitmap is rebuilt, and the row is
     * painted white so the snapshot is opaque. parent must accept RelativeLayout.LayoutParams.
     */
    public static ImageView createFloatingCopy(Context c, final ViewGroup parent, final RecyclerView recyclerView, View selectedView) {
        selectedView.destroyDrawingCache();
        selectedView.setBackgroundColor(c.getResources().getColor(StatusColors.getWhiteColor()));
        selectedView.setDrawingCacheEnabled(true);
        ImageView copiedView = new ImageView(c);
        Bitmap bitmap = Bitmap.createBitmap(selectedView.getDrawingCache());
        copiedView.setImageBitmap(bitmap);
        selectedView.setDrawingCacheEnabled(false);

        int[] startLoc = new int[2];
        selectedView.getLocationOnScreen(startLoc);
        int[] topLoc = new int[2];
        recyclerView.getLocationOnScreen(topLoc);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

        // The top margin is measured from the RecyclerView's top rather than the screen. For
        // example, a row at screen y 900 under a list at y 300 gets a top margin of 600. The left
        // margin uses the raw screen x.
        layoutParams.setMargins(startLoc[0], startLoc[1] - topLoc[1], 0, 0);

        parent.addView(copiedView, layoutParams);

        return copiedView;
    }

    public static void applyProxySelection(@NonNull LinkedHashSet<String> finalSelection, final Context c) {
        // The saves happen in this order: the packages are persisted, the proxy is enabled, and
        // then the repository is updated so observers see the new set.
        ProxyAppManager.saveProxyPackages(finalSelection);
        ProxyAppManager.setProxyEnabled(true);
        ProxyAppsRepository.getInstance(c).setSelection(finalSelection);

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnectIfNeeded(c);
            }
        }, 300L);
    }

    /**
     * Does nothing when there is no known state or the connector reports it busy. In a
     * reconnectable state it shows a toast and stops the VPN; nothing here starts it again.
     */
    private static void reconnectIfNeeded(Context c) {
        CoreServiceState currentState = CoreServiceStateManager.getInstance(c).getStateLiveData().getValue();
        if (currentState == null) {
            return;
        }

        if (VpnConnector.isBusy(c, currentState.getState(), true)) {
            return;
        }
        if (ConnectionStateChecker.isReconnectable(currentState.getState())) {
            ToastUtils.showToastWithContext(c, c.getString(R.string.vpn_proxy_apps_setting_reconnect_toast));
            VpnConnector.stopVpn(c);
        }
    }

    private static Drawable createRoundedDrawable(Context c) {

        // Only a gray fill is set; no corner radii are applied.
        GradientDrawable roundedDrawable = new GradientDrawable();
        roundedDrawable.setColor(c.getResources().getColor(PaletteColors.getGrayResId()));

        return roundedDrawable;
    }

    private static TranslateAnimation createSlideAnimation(float deltaX, float deltaY) {

        // The view starts at its own position and moves by absolute pixel deltas. fillAfter holds
        // it at the end point until it is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, deltaX,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, deltaY);
        translateAnimation.setDuration(360);
        translateAnimation.setFillAfter(true);

        return translateAnimation;
    }

    public static void applyTopCornersBackground(Context c, View view) {
        GradientDrawable roundRectShape = new GradientDrawable();
        roundRectShape.setColor(c.getResources().getColor(StatusColors.getWhiteColor()));
        // The radii come in x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // so this array rounds only the two bottom corners, by 20 px.
        float[] outRadius = new float[]{0, 0, 0, 0, 20, 20, 20, 20};
        roundRectShape.setCornerRadii(outRadius);
        view.setBackground(roundRectShape);
    }

    public static void applyBottomCornersBackground(Context c, View view) {

        GradientDrawable roundRectShape = new GradientDrawable();
        roundRectShape.setColor(c.getResources().getColor(StatusColors.getWhiteColor()));
        // With the same pair order, this array rounds only the two top corners.
        float[] outRadius = new float[]{20, 20, 20, 20, 0, 0, 0, 0};
        roundRectShape.setCornerRadii(outRadius);
        view.setBackground(roundRectShape);
    }

    public static void applyPlainBackground(Context c, View view) {
        Drawable roundedDrawable = createRoundedDrawable(c);
        view.setBackground(roundedDrawable);
    }

    public static void applyLayeredBackground(Context c, View view) {

        Drawable roundedDrawable = createRoundedDrawable(c);

        GradientDrawable roundRectShape = new GradientDrawable();
        roundRectShape.setColor(c.getResources().getColor(StatusColors.getWhiteColor()));

        // Passes a white shape and the same gray drawable twice to the factory, together with two
        // nulls.
        view.setBackground(LayeredDrawableFactory.create(roundRectShape, roundedDrawable, roundedDrawable, null, null));
    }

    /**
     * itemTop and itemLeft are targets in the same parent coordinates as selectedView's top and
     * left. For example, a row with top 480 and itemTop 0 slides by deltaY -480. A null view means
     * nothing is animated.
     */
    public static void animateSelection(final Context c, final RecyclerView recyclerView, View selectedView, float itemTop, float itemLeft) {
        if (selectedView == null) {
            return;
        }
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        final ImageView copiedView = createFloatingCopy(c, parent, recyclerView, selectedView);
        final TranslateAnimation translateAnimation =
                createSlideAnimation(itemLeft - selectedView.getLeft(), itemTop - selectedView.getTop());
        selectedView.setVisibility(View.INVISIBLE);
        copiedView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(copiedView);
                // The row is shown again only if it is still INVISIBLE, so a GONE state set during
                // the animation is kept.
                if (selectedView.getVisibility() == View.INVISIBLE) {
                    selectedView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
