package com.mideza.helper;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.s_2;

import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.common.dialog.CommonDialog.CommonDialogListener;
import cloud.zentetro.compat.dialog.ConfirmDialog;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdEventCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.presenter.NativeAdPresenter;
import com.free.iab.vip.vad.AdConfig;

/**
 * Shows a native ad inside a disconnect dialog and tells an optional callback whether the ad was
 * shown.
 */
public class DisconnectDialogHelper {

    private AppCompatActivity activity = null;

    private ViewGroup container = null;

    private NativeAdPresenter adPresenter = null;

    private ResultCallback callback = null;

    /**
     * disableAds sets this to false. showAd then does nothing until setContainer or attachDialog
     * sets it back.
     */
    private boolean enabled = true;

    /**
     * This is a single instance, so release detaches the same observer that observeAd registered.
     */
    private s_2<Boolean> visibilityObserver = new VisibilityObserver(this);

    public DisconnectDialogHelper(AppCompatActivity activity, NativeAdPresenter adPresenter) {
        this.activity = activity;
        this.adPresenter = adPresenter;
    }

    /**
     * The argument is not read. Any value causes an attempt, provided ads are enabled and a
     * container exists.
     */
    private void showAd(Boolean visible) {
        if (!enabled) {
            return;
        }
        if (activity != null && container != null) {
            boolean show = adPresenter.showAd(container, new AdEventCallback() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // When the ad closes, the old ad is removed and the same container is readied
                    // for the next one.
                    reloadAd();
                }
            });
            if (callback != null) {
                callback.onResult(show);
            }
        }
    }

    private void clearContainer(DialogInterface dialog) {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    /**
     * The container is hidden but not emptied, and the callback always receives false.
     */
    public void hideContainer() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public void disableAds() {
        enabled = false;
        if (adPresenter != null) {
            adPresenter.setAdListener(null);
        }
    }

    /**
     * Drops activity and callback but keeps the container field. Callers that end a dialog empty
     * the container themselves.
     */
    public void release() {
        if (adPresenter != null) {
            adPresenter.getLoadedState().n(visibilityObserver);
            adPresenter.removeAd(container);
        }
        activity = null;
        callback = null;
    }

    public void trackEvent(String event) {
        // Nothing is tracked when ads are disabled in AdConfig or when no presenter was given.
        if (!AdConfig.getInstance().isAdEnabled() || adPresenter == null) {
            return;
        }
        AdTracker.track(event);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts a load and then registers the shared observer, so showAd runs when the loaded state
     * changes.
     */
    public void observeAd() {
        if (adPresenter != null) {
            adPresenter.loadAd();
            adPresenter.getLoadedState().i(activity, visibilityObserver);
        }
    }

    /**
     * Assigning a container always re-enables showAd and clears the presenter's listener.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
        this.enabled = true;
        if (adPresenter != null) {
            adPresenter.setAdListener(null);
        }
    }

    private void onConfirmDismissed(DialogInterface dialog) {
        AppLog.log("confirmDialog on dismiss");
        // release must run before the container is nulled, because it passes the current container
        // to removeAd.
        release();
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    private void attachDialog(ConfirmDialog dialog) {
        container = dialog.getAdContainer();
        this.enabled = true;
        if (adPresenter != null) {
            adPresenter.setAdListener(null);
        }
    }

    public void showDisconnectDialog(final DialogInterface.OnClickListener listener) {
        androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity);
        builder.K("Will disconnect");
        builder.n("Do you want to disconnect?");
        builder.C("DISCONNECT", listener);
        builder.y(new ViewRemoveDismissListener(this));
        builder.s("LATER", listener);
        builder.d(false);
        // A new FrameLayout is created for each call, with 5px padding at top and bottom.
        // ViewRemoveDismissListener clears it on dismiss.
        container = new FrameLayout(activity);
        container.setPadding(0, 5, 0, 5);
        container.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        builder.M(container);
        builder.O();

        // This path never calls observeAd, so an ad shows here only if observation was started
        // earlier.
        setContainer(container);

        trackEvent("disconnect_native");
    }

    public void showCompatDialog(String title, int stringResId, int positiveTextRes, int negativeTextRes, CommonDialogListener listener, boolean cancelable) {
        // Observation starts before the dialog exists. A value that arrives before attachDialog
        // uses whichever container is set at that moment.
        observeAd();
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitleText(title);
        confirmDialog.setMessageRes(stringResId);
        confirmDialog.setOnDismissListener(new ConfirmDismissListener(this));
        confirmDialog.setPositiveTextRes(positiveTextRes);
        confirmDialog.setNegativeTextRes(negativeTextRes);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.setListener(listener);
        confirmDialog.show();
        // This runs after show(), because the container comes from the dialog itself.
        attachDialog(confirmDialog);

        trackEvent("disconnect_native");
    }

    /**
     * Removes the current ad and re-enables the same container for the next loaded value.
     */
    public void reloadAd() {
        if (adPresenter != null) {
            adPresenter.removeAd(container);

            setContainer(container);
        }
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Static entry points that the listener and observer classes call.
     */
    public static void handleVisibility(DisconnectDialogHelper disconnectDialogHelper, Boolean bool) {
        disconnectDialogHelper.showAd(bool);
    }

    public static void handleContainerDismiss(DisconnectDialogHelper disconnectDialogHelper, DialogInterface dialogInterface) {
        disconnectDialogHelper.clearContainer(dialogInterface);
    }

    public static void handleConfirmDismiss(DisconnectDialogHelper disconnectDialogHelper, DialogInterface dialogInterface) {
        disconnectDialogHelper.onConfirmDismissed(dialogInterface);
    }
}
