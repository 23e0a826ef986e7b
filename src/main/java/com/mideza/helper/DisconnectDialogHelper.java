/*
 * Shows a native ad inside a disconnect confirmation dialog and reports whether it showed.
 * showCompatDialog calls observeAd, which starts the presenter loading and registers
 * visibilityObserver. Each value on the presenter's result LiveData reaches showAd through
 * VisibilityObserver and handleVisibility, and showAd renders into the container that attachDialog
 * took from the dialog. showDisconnectDialog instead builds an AlertDialog around its own
 * FrameLayout container. The dismiss listener classes call back through the static handle methods
 * to empty the container, and release detaches the observer and drops the activity and callback.
 */
package com.mideza.helper;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.common.report.reporter.EventReporter;
import cloud.zentetro.common.dialog.CommonConfirmDialog.CommonConfirmListener;
import cloud.zentetro.compat.dialog.CompatConfirmDialog;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.presenter.NativeAdPresenter;
import com.free.iab.vip.vad.AdManager;

public class DisconnectDialogHelper {

    /**
     * Null after release; from then on showAd returns without showing.
     */
    private AppCompatActivity activity = null;

    /**
     * Slot the native ad is drawn into; assigned by showDisconnectDialog, attachDialog or
     * setContainer, and set back to null when a dialog is dismissed.
     */
    private ViewGroup container = null;

    private NativeAdPresenter adPresenter = null;

    /**
     * Receives showNative's result from showAd, or false from hideContainer; null after release,
     * so nothing is reported.
     */
    private ResultCallback callback = null;

    /**
     * Gate checked first by showAd; disableAds clears it, while setContainer, attachDialog and
     * reloadAd set it again.
     */
    private boolean enabled = true;

    /**
     * Kept in a field so release removes the very instance that observeAd registered.
     */
    private Observer<Boolean> visibilityObserver = new VisibilityObserver(this);

    public DisconnectDialogHelper(AppCompatActivity activity, NativeAdPresenter adPresenter) {
        this.activity = activity;
        this.adPresenter = adPresenter;
    }

    /**
     * Whatever value arrives, a show happens only while enabled and with both an activity and a
     * container present; the AdCallback reloads the ad once the shown one is closed.
     */
    private void showAd(Boolean visible) {
        if (!enabled) {
            return;
        }
        if (activity != null && container != null) {
            boolean show = adPresenter.showNative(container, new AdCallback() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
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
     * Hides the container without removing its views, and reports false to the callback even when
     * there is no container.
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
    }

    /**
     * The container reference is kept: it is passed to clearView here, and only onConfirmDismissed
     * nulls it afterwards.
     */
    public void release() {
        if (adPresenter != null) {
            adPresenter.getResultLiveData().removeObserver(visibilityObserver);
            adPresenter.clearView(container);
        }
        activity = null;
        callback = null;
    }

    public void trackEvent(String event) {
        // Reports only when AdManager says ads are on and a presenter is present.
        if (!AdManager.getInstance().isAdsEnabled() || adPresenter == null) {
            return;
        }
        EventReporter.report(event);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void observeAd() {
        if (adPresenter != null) {
            adPresenter.initLiveData();
            adPresenter.loadAll(null);
            // Binds visibilityObserver to the activity's lifecycle, so this must run before
            // release nulls activity.
            adPresenter.getResultLiveData().observe(activity, visibilityObserver);
        }
    }

    /**
     * Assigning a container always re-enables showAd.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
        this.enabled = true;
    }

    /**
     * After this, observeAd has to run again before LiveData values reach showAd.
     */
    private void onConfirmDismissed(DialogInterface dialog) {
        AppLog.log("confirmDialog on dismiss");
        // release must run before the container is nulled, because it passes the current container
        // to clearView.
        release();
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    /**
     * Takes the ad slot from the dialog that has just been shown and re-enables showAd, so
     * LiveData values arriving from now on can fill it.
     */
    private void attachDialog(CompatConfirmDialog dialog) {
        container = dialog.getAdContainer();
        this.enabled = true;
    }

    /**
     * Both buttons share listener, which tells them apart by the button constant Android passes;
     * the dialog is not cancelable, so only a button closes it. The FrameLayout gets 5 px of top
     * and bottom padding and the primary colour behind the ad.
     */
    public void showDisconnectDialog(final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Will disconnect");
        builder.setMessage("Do you want to disconnect?");
        builder.setPositiveButton("DISCONNECT", listener);
        builder.setOnDismissListener(new ViewRemoveDismissListener(this));
        builder.setNegativeButton("LATER", listener);
        builder.setCancelable(false);
        container = new FrameLayout(activity);
        container.setPadding(0, 5, 0, 5);
        container.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        builder.setView(container);
        builder.show();

        // Hands the same container to setContainer, which re-enables showAd after any earlier
        // disableAds.
        setContainer(container);

        // Both dialog styles report the same event name.
        trackEvent("disconnect_native");
    }

    public void showCompatDialog(String title, int stringResId, int positiveTextRes, int negativeTextRes, CommonConfirmListener listener, boolean cancelable) {
        // Observation starts before the dialog exists; until attachDialog runs, a LiveData value
        // finds no container (unless one is left over) and showAd does nothing.
        observeAd();
        CompatConfirmDialog confirmDialog = new CompatConfirmDialog(activity);
        confirmDialog.setTitleText(title);
        confirmDialog.setMessage(activity.getString(stringResId));
        confirmDialog.setOnDismissListener(new ConfirmDismissListener(this));
        confirmDialog.setPositiveBtnRes(positiveTextRes);
        confirmDialog.setNegativeBtnRes(negativeTextRes);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.setListener(listener);
        confirmDialog.show();
        attachDialog(confirmDialog);

        trackEvent("disconnect_native");
    }

    /**
     * Calls clearView on the current container, then passes that same container back to
     * setContainer, which also re-enables showAd; the AdCallback in showAd calls this when an ad
     * closes.
     */
    public void reloadAd() {
        if (adPresenter != null) {
            adPresenter.clearView(container);

            setContainer(container);
        }
    }

    /**
     * Outcome of a show attempt: showNative's return value, or false from hideContainer.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * These static entry points let the separate listener classes reach the private methods:
     * VisibilityObserver uses handleVisibility, ViewRemoveDismissListener uses
     * handleContainerDismiss, and ConfirmDismissListener uses handleConfirmDismiss.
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
