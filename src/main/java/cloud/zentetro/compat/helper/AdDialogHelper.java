/*
 * Shows a confirm dialog with a native ad inside it, using the native presenter taken from
 * AdManager at construction. showConfirmDialog subscribes visibilityObserver to the presenter's
 * result LiveData, builds and shows the dialog, then takes its ad container and asks the presenter
 * to load. Each emission of that LiveData runs showAd, which places the ad into the container and
 * reports the outcome to the ResultCallback. Closing the ad clears and reloads it into the same
 * container. Dismissing the dialog runs release, which unsubscribes and tears down the shared
 * fields.
 */
package cloud.zentetro.compat.helper;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.dialog.CommonConfirmDialog.CommonConfirmListener;
import cloud.zentetro.compat.dialog.CompatConfirmDialog;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.presenter.NativeAdPresenter;
import com.free.iab.vip.vad.AdManager;

/**
 * Shows an CompatConfirmDialog with a native ad in its container. Use one instance per dialog:
 * dismissing it runs release(), which clears the activity, container, callback and dialog, so a
 * later showConfirmDialog would build the dialog with a null activity.
 */
public class AdDialogHelper {
    /**
     * Receives the boolean returned by showNative, once for every emission that gets as far as
     * placing an ad.
     */
    public interface ResultCallback{
        void onResult(boolean success);
    }
    private CompatConfirmDialog dialog;
    private AppCompatActivity activity = null;
    private ViewGroup container = null;
    private NativeAdPresenter adPresenter = null;
    private ResultCallback callback = null;
    private DialogInterface.OnDismissListener dismissListener = null;

    /**
     * Gate checked by showAd: disableAd sets it false, while attachDialog and setContainer set it
     * back to true.
     */
    private boolean enabled = true;

    public AdDialogHelper(AppCompatActivity activity) {
        this.activity = activity;
        adPresenter = AdManager.getInstance().getNativePresenter();
    }


    private void showAd(Boolean visible) {
        if (!enabled) {
            return;
        }
        // Placement needs both fields set, which holds after attachDialog or setContainer and
        // before release nulls them.
        if (activity != null && container != null) {
            boolean success = adPresenter.showNative(container, new AdCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Clears the closed ad and reloads into the same container; this also
                    // re-enables showAd, even after disableAd.
                    refreshAd();
                }
            });
            if (callback != null) {
                callback.onResult(success);
            }
        }
    }

    /**
     * Held in a field so that release can remove the same instance that observeAd registered.
     */
    private Observer<Boolean> visibilityObserver = visible -> showAd(visible);

    private void onDialogDismissed(DialogInterface dialog) {
        Logger.log("confirmDialog on dismiss");
        release();
    }


    private void release() {
        if (adPresenter != null) {
            // Unsubscribing first keeps later emissions from reaching showAd while the fields are
            // being cleared.
            adPresenter.getResultLiveData().removeObserver(visibilityObserver);
            adPresenter.clearView(container);
        }
        if (dismissListener != null) {
            // The listener gets null rather than the dialog, so it must not rely on its argument.
            dismissListener.onDismiss(null);
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        activity = null;
        callback = null;
        dismissListener = null;
        dialog = null;
    }

    private void attachDialog(CompatConfirmDialog dialog) {
        this.container = dialog.getAdContainer();
        enabled = true;

        if (adPresenter != null) {
            adPresenter.loadAll(null);
        }
    }

    public void destroy() {
        release();
    }

    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public void disableAd() {
        enabled = false;
        if (adPresenter != null) {
            adPresenter.loadAll(null);
        }
    }

    public void logEvent(String name) {
        if (AdManager.getInstance().isRemoteAdEnabled() && adPresenter != null) {
            AdEventReporter.reportAdShow(name);
        }
    }

    public void setCallback(ResultCallback l) {
        callback = l;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void observeAd() {
        if (adPresenter != null) {
            adPresenter.initLiveData();
            // Bound to the activity's lifecycle, so this must run while activity is still set,
            // before release.
            adPresenter.getResultLiveData().observe(activity, visibilityObserver);
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
        this.enabled = true;
        if (adPresenter != null) {
            adPresenter.loadAll(null);
        }
    }


    public void showDialog(String message, int positiveText, int negativeText,
                           int neutralText, CommonConfirmListener listener, boolean cancelable) {
        showConfirmDialog(null, message, positiveText, negativeText, neutralText, listener, cancelable);
    }


    public void showConfirmDialog(String title, String message, int positiveText, int negativeText,
                                  int neutralText, CommonConfirmListener listener, boolean cancelable) {
        // Order matters: the observer is registered before the dialog exists, and attachDialog
        // reads the container only after show.
        observeAd();
        dialog = new CompatConfirmDialog(activity);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveBtnRes(positiveText);
        dialog.setOnDismissListener(dialog1 -> onDialogDismissed(dialog1));
        dialog.setNegativeBtnRes(negativeText);
        dialog.setNeutralBtnRes(neutralText);
        dialog.setCancelable(cancelable);
        dialog.setListener(listener);

        dialog.show();

        attachDialog(dialog);

        logEvent("disconnect_native");
    }


    public void refreshAd() {
        if (adPresenter != null) {
            adPresenter.clearView(container);
            setContainer(container);
        }
    }


    public void updateDialog(String title, String message, int positiveText, int negativeText,
                             int neutralText, CommonConfirmListener listener, boolean cancelable) {
        if (dialog == null) {
            return;
        }
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveBtnRes(positiveText);
        dialog.setNegativeBtnRes(negativeText);
        dialog.setNeutralBtnRes(neutralText);
        dialog.setCancelable(cancelable);
        dialog.setListener(listener);
        // Pushes the new values onto the dialog that is already showing.
        dialog.applyToView();
    }


    public void setDialogEnabled(boolean enabled) {
        if (dialog == null) {
            return;
        }
        dialog.setLoading(enabled);
    }

}
