/*
 * Shows a ConfirmDialog that hosts a native ad, and manages that ad from load to release.
 * showDialog builds and shows the dialog, takes its ad container, starts the load through the
 * presenter and observes the presenter's load state. Each emitted state goes through
 * ConfirmVisibleObserver to handleVisibility, which places the ad in the container and reports the
 * outcome to the result callback. A dismissal goes through ConfirmDialogDismissListener to reset,
 * which stops observing, releases the ad, notifies the caller's dismiss listener and drops the
 * dialog, container, activity and callback. When no presenter is configured, the dialog still
 * shows, but the ad steps in showDialog and reset are skipped.
 */
package cloud.zentetro.compat.helper;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.common.app.BaseDialog;
import cloud.zentetro.common.dialog.CommonDialog;
import cloud.zentetro.compat.dialog.ConfirmDialog;

import com.free.iab.vip.ad.AdEventCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.presenter.NativeAdPresenter;
import com.free.iab.vip.vad.AdConfig;

public class ConfirmDialogHelper {

    /**
     * Receives whether showAd placed the ad, once for each load-state change that handleVisibility
     * acts on.
     */
    public interface ConfirmResultCallback {
        void onResult(boolean success);
    }

    /**
     * Null before showDialog and after reset; while null, updateDialog, setDialogCancelable and
     * dismissDialog do nothing.
     */
    private ConfirmDialog confirmDialog;
    /**
     * The caller's listener. reset calls it with a null DialogInterface, and it is kept across
     * resets.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Taken from AdConfig in the constructor and never reassigned; it may be null.
     */
    private NativeAdPresenter presenter;
    /**
     * Set to hostActivity by showDialog and cleared by reset. It is the lifecycle owner for the
     * load-state observer, and while it is null handleVisibility ignores state changes.
     */
    private AppCompatActivity activity = null;
    /**
     * Keeps the constructor's activity so that showDialog can restore activity after a reset.
     */
    private final AppCompatActivity hostActivity;
    private ViewGroup container = null;
    private ConfirmResultCallback resultCallback = null;
    /**
     * Gates handleVisibility: disableAutoShow clears it, while attachDialog, setContainer and
     * restoreContainer set it again.
     */
    private boolean autoShow = true;
    /**
     * One observer instance, so that reset removes exactly the observer that observeVisible
     * registered.
     */
    private Observer<Boolean> visibleObserver = new ConfirmVisibleObserver(this);

    public ConfirmDialogHelper(AppCompatActivity activity) {
        this.presenter = null;
        this.activity = activity;
        this.hostActivity = activity;
        this.presenter = AdConfig.getInstance().getConfirmPresenter();
    }

    /**
     * The observer is removed first, so no later load-state change reaches handleVisibility. The
     * ad is released while container is still set, because container is emptied and nulled further
     * down.
     */
    private void reset() {
        NativeAdPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.getLoadState().removeObserver(this.visibleObserver);
            this.presenter.releaseAd(this.container);
        }
        if (this.dismissListener != null) {
            // The listener receives null rather than the dismissed dialog.
            this.dismissListener.onDismiss(null);
        }
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.activity = null;
        this.resultCallback = null;
        this.confirmDialog = null;
    }

    /**
     * Re-arms autoShow for the new dialog and clears any ad listener left on the presenter.
     */
    private void attachDialog(ConfirmDialog confirmDialog) {
        this.container = confirmDialog.getAdContainer();
        this.autoShow = true;
        NativeAdPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.setAdListener(null);
        }
    }

    /**
     * Tears down the state as a dismissal would, but does not dismiss the dialog itself.
     */
    public void clear() {
        reset();
    }

    public void dismissDialog() {
        BaseDialog dialog = this.confirmDialog;
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Stops handleVisibility from placing the ad until setContainer, attachDialog or
     * restoreContainer re-arms it.
     */
    public void disableAutoShow() {
        this.autoShow = false;
        NativeAdPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.setAdListener(null);
        }
    }

    /**
     * Tracks the event only when ads are enabled in AdConfig and a presenter exists.
     */
    public void reportEvent(String event) {
        AdConfig.getInstance();
        if (AdConfig.isEnabled() && this.presenter != null) {
            AdTracker.trackEvent(event);
        }
    }

    public void setResultCallback(ConfirmResultCallback confirmResultCallback) {
        this.resultCallback = confirmResultCallback;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    /**
     * activity must already be set, as showDialog ensures, because it is the lifecycle owner for
     * the observation.
     */
    public void observeVisible() {
        NativeAdPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.loadAd();
            this.presenter.getLoadState().observe(this.activity, this.visibleObserver);
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
        this.autoShow = true;
        NativeAdPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.setAdListener(null);
        }
    }

    public void show(String content, int positiveRes, int negativeRes, int neutralRes, CommonDialog.CommonDialogListener listener, boolean cancelable) {
        showDialog(null, content, positiveRes, negativeRes, neutralRes, listener, cancelable);
    }

    /**
     * The container is attached only after show(), and the ad load starts once it is in place.
     */
    public void showDialog(String title, String content, int positiveRes, int negativeRes, int neutralRes, CommonDialog.CommonDialogListener listener, boolean cancelable) {
        // activity is null after an earlier reset, so it is restored before the dialog is built
        // and before observeVisible needs it.
        this.activity = hostActivity;
        confirmDialog = new ConfirmDialog(this.activity);
        confirmDialog.setTitleText(title);
        confirmDialog.setContentText(content);
        confirmDialog.setPositiveButtonText(positiveRes);
        // Routes every dismissal to reset, which tears down the ad state.
        confirmDialog.setOnDismissListener(new ConfirmDialogDismissListener(this));
        confirmDialog.setNegativeButtonText(negativeRes);
        confirmDialog.setNeutralButtonText(neutralRes);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.setDialogListener(listener);
        confirmDialog.show();
        attachDialog(confirmDialog);
        observeVisible();
        reportEvent("disconnect_native");
    }

    /**
     * Runs when the shown ad is closed. It releases the ad and re-arms autoShow on the same
     * container, so a later load-state change can place an ad again.
     */
    public void restoreContainer() {
        if (this.presenter == null) {
            return;
        }
        this.presenter.releaseAd(this.container);
        setContainer(this.container);
    }

    /**
     * Changes the shown dialog in place and then refreshes it; it does nothing when no dialog is
     * shown. The dismiss listener and the ad state are left as they are.
     */
    public void updateDialog(String title, String content, int positiveRes, int negativeRes, int neutralRes, CommonDialog.CommonDialogListener listener, boolean cancelable) {
        ConfirmDialog dialog = confirmDialog;
        if (dialog == null) {
            return;
        }
        dialog.setTitleText(title);
        confirmDialog.setContentText(content);
        confirmDialog.setPositiveButtonText(positiveRes);
        confirmDialog.setNegativeButtonText(negativeRes);
        confirmDialog.setNeutralButtonText(neutralRes);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.setDialogListener(listener);
        confirmDialog.refresh();
    }

    public void setDialogCancelable(boolean cancelable) {
        ConfirmDialog dialog = confirmDialog;
        if (dialog == null) {
            return;
        }
        dialog.updateCancelable(cancelable);
    }

    /**
     * Static entry point used by ConfirmDialogDismissListener.
     */
    public static void dispatchDismiss(ConfirmDialogHelper confirmDialogHelper, DialogInterface dialogInterface) {
        confirmDialogHelper.onDialogDismissed(dialogInterface);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        AppLog.log("confirmDialog on dismiss");
        reset();
    }

    /**
     * Static entry point used by ConfirmVisibleObserver for each load-state value.
     */
    public static void dispatchVisible(ConfirmDialogHelper confirmDialogHelper, Boolean bool) {
        confirmDialogHelper.handleVisibility(bool);
    }

    // Shows the ad in the dialog's container and reports the result to the callback.
    private void handleVisibility(Boolean bool) {
        // The Boolean value is not read: every emitted state leads to a showAd attempt once these
        // guards pass.
        if (!this.autoShow) {
            return;
        }
        // Both are null after reset, so a late state change cannot touch a torn-down dialog.
        if (this.activity == null || this.container == null) {
            return;
        }
        // presenter is not checked here because the observer that leads here is only registered
        // while a presenter exists.
        boolean shown = this.presenter.showAd(this.container, new AdEventCallback() {
            @Override 
            public void onAdClosed() {
                super.onAdClosed();
                ConfirmDialogHelper.this.restoreContainer();
            }
        });
        if (this.resultCallback != null) {
            this.resultCallback.onResult(shown);
        }
    }
}
