/*
 * Static helpers for the proxy apps screen: background drawables built from theme colors, a
 * snapshot animation that moves a list item's image to a point, and saveAndReconnect.
 * saveAndReconnect stores the selection, turns proxying on, pushes the set into
 * ProxyAppsRepository and, after 300 ms, checks the VPN state and may stop the VPN.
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

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import basetheme.BaseColors;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.core.proxyapps.ProxyAppManager;

import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import commontheme.CommonColors;

import compat.R;

import selector.SelectorDrawables;

import vpn.connect.VpnConnector;

import app.service.ConnectionStateChecker;

import java.util.LinkedHashSet;

public class ProxyAppsViewHelper {

    /**
     * Destroying the drawing cache first makes the snapshot show the current content. The
     * content-color background is set before capture and stays on the view afterwards.
     */
    public static ImageView createDragImage(Context context, ViewGroup viewGroup, RecyclerView recyclerView, View view) {
        view.destroyDrawingCache();
        view.setBackgroundColor(context.getResources().getColor(CommonColors.getContentColorRes()));
        view.setDrawingCacheEnabled(true);
        ImageView imageView = new ImageView(context);
        Bitmap snapshot = Bitmap.createBitmap(view.getDrawingCache());
        imageView.setImageBitmap(snapshot);
        view.setDrawingCacheEnabled(false);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] listLocation = new int[2];
        recyclerView.getLocationOnScreen(listLocation);
        // The image is sized to the bitmap. Its left margin is the view's screen x and its top
        // margin is the view's screen y minus the list's; for example, a view at (40, 620) over a
        // list at y 200 gives margins 40 and 420.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(snapshot.getWidth(), snapshot.getHeight());
        layoutParams.setMargins(viewLocation[0], viewLocation[1] - listLocation[1], 0, 0);
        viewGroup.addView(imageView, layoutParams);
        return imageView;
    }

    /**
     * Acts only when a state is known, VpnConnector does not report it as busy, and the VPN is
     * connected: it then stops the VPN (as the older ProxyAppsAnimator does), so the next
     * connection uses the new selection.
     */
    private static void checkReconnect(Context context) {
        CoreServiceState coreServiceState = CoreServiceStateManager.getInstance(context).getStateLiveData().getValue();
        if (coreServiceState == null) {
            return;
        }
        if (VpnConnector.isBusy(context, coreServiceState.getState(), true)) {
            return;
        }
        if (ConnectionStateChecker.isConnected(coreServiceState.getState())) {
            ToastUtils.showToastWithContext(context, context.getString(R.string.vpn_proxy_apps_setting_reconnect_toast));
            VpnConnector.stopVpn(context);
        }
    }

    /**
     * Persist, enable proxying, then publish to the repository so that observers see the new set.
     * ProxyAppsRepository.refresh must already have run, because setSelectedPackages posts to
     * LiveData that refresh creates.
     */
    public static void saveAndReconnect(@NonNull final LinkedHashSet<String> selectedPackages, final Context context) {
        ProxyAppManager.saveProxyPackages(selectedPackages);
        ProxyAppManager.setProxyEnabled(true);
        ProxyAppsRepository.getInstance(context).setSelectedPackages(selectedPackages);
        // The check runs 300 ms later with the captured context; onStop passes the application
        // context.
        ThreadUtils.postDelayed(new Runnable() {
            @Override 
            public void run() {
                checkReconnect(context);
            }
        }, 300L);
    }

    /**
     * A plain rectangle in the highlight color.
     */
    private static Drawable createBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context.getResources().getColor(BaseColors.getHighlightColorRes()));
        return gradientDrawable;
    }

    /**
     * Starts at the view's own position and ends offset by the absolute deltas. It lasts 360 ms,
     * and fillAfter holds the end position until the snapshot is removed.
     */
    private static TranslateAnimation createTranslation(float deltaX, float deltaY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, deltaX, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, deltaY);
        translateAnimation.setDuration(360L);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public static void setBottomRoundedBackground(Context context, View view) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context.getResources().getColor(CommonColors.getContentColorRes()));
        // GradientDrawable takes radii in pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the bottom corners get a 20 px radius.
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 20.0f, 20.0f, 20.0f, 20.0f});
        view.setBackground(gradientDrawable);
    }

    public static void setTopRoundedBackground(Context context, View view) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context.getResources().getColor(CommonColors.getContentColorRes()));
        // The same radius order applies, so only the top corners are rounded.
        gradientDrawable.setCornerRadii(new float[]{20.0f, 20.0f, 20.0f, 20.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        view.setBackground(gradientDrawable);
    }

    public static void applyBackground(Context context, View view) {
        view.setBackground(createBackground(context));
    }

    /**
     * The content-colored drawable fills the first slot and the highlight the next two;
     * SelectorDrawables defines what each slot means.
     */
    public static void applyStateBackground(Context context, View view) {
        Drawable highlight = createBackground(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context.getResources().getColor(CommonColors.getContentColorRes()));
        view.setBackground(SelectorDrawables.create(gradientDrawable, highlight, highlight, null, null));
    }

    // Animates a snapshot of the view towards the given point while the view itself is hidden.
    public static void flyToTarget(Context context, RecyclerView recyclerView, final View view, float x, float y) {
        if (view == null) {
            return;
        }
        // The recycler's parent hosts the snapshot, so it must accept RelativeLayout.LayoutParams.
        final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        final ImageView dragImage = createDragImage(context, viewGroup, recyclerView, view);
        // The deltas use the view's position within its parent; for example, left 100, top 300 and
        // a target of (20, 50) give -80 and -250.
        TranslateAnimation translation = createTranslation(x - view.getLeft(), y - view.getTop());
        // The real item is hidden so that only the moving snapshot is seen.
        view.setVisibility(View.INVISIBLE);
        dragImage.startAnimation(translation);
        translation.setAnimationListener(new Animation.AnimationListener() {
            @Override 
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeView(dragImage);
                // Visibility is restored only if the view is still INVISIBLE, so a change made in
                // the meantime by other code is kept.
                if (view.getVisibility() == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override 
            public void onAnimationRepeat(Animation animation) {
            }

            @Override 
            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
