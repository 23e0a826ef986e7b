/*
 * Runs startup checks for an activity: startCheck sends a signature check to a background executor
 * and fires a connectivity probe at the same time. A failed signature check shows an Invalid APK
 * dialog whose button opens the app page and finishes the activity; a passed one goes on to the
 * region check, which shows a notice when DeviceInfo.isChina is true. A failed probe is reported
 * and, if the VPN core is in an active state, a network warning is shown. Every dialog first
 * checks that the activity is present and not finishing.
 */
package cloud.zentetro.common.app;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.NetworkUtil;
import cloud.zentetro.base.util.ThreadPools;
import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.dialog.DialogHelper;
import cloud.zentetro.common.report.reporter.ConnectionReporter;
import cloud.zentetro.common.server.UrlBuilder;

import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.lzh.easythread.AsyncCallback;

import app.base.ReloadConfig;

import java.util.concurrent.Callable;

import app.navigation.NavigationHelper;

import okhttp3.HttpUrl;

import app.config2.CipherHelper;
import app.config2.UiStyle;

import app.service.ConnectionStateChecker;

public class StartupChecker {

    private static final String UNCHECKED_TAG = "UnChecker";
    /**
     * Read once when the class loads, so UiStyle must already hold its subtitle and message by
     * then; CommonApplication.prepareStartup passes them through unchanged.
     */
    private static final String SIGNATURE_KEY = UiStyle.getSubtitle();
    private static final String SIGNATURE_SALT = UiStyle.getMessage();

    private AppCompatActivity activity;

    public StartupChecker(AppCompatActivity activity) {
        this.activity = activity;
    }

    private void sendConnectivityProbe() {
        HttpUrl.Builder probeBuilder = HttpUrl.get(UrlBuilder.buildUrl(ReloadConfig.cachedPair, ReloadConfig.environment))
            .newBuilder();
        probeBuilder.addQueryParameter("mcc", DeviceInfo.getMcc(activity));
        probeBuilder.addQueryParameter("mnc", DeviceInfo.getMnc(activity));
        probeBuilder.addQueryParameter("did", DeviceInfo.getDeviceId(activity));
        probeBuilder.addQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
        probeBuilder.addQueryParameter("pkg", AppInfo.getInstance().getPackageName());
        probeBuilder.addQueryParameter("cv", AppInfo.getInstance().getVersionName());

        // The callback hands the status code and latency to onProbeResult, which acts only on the
        // status.
        NetworkUtil.probeUrl(probeBuilder.build().toString(), (statusCode, latencyMs) -> {
            onProbeResult(statusCode, latencyMs);
        });
    }

    /**
     * True unless CipherHelper.decrypt with the UiStyle key and salt returns exactly this app's
     * package name.
     */
    private boolean isSignatureInvalid() {
        return !TextUtils.equals(
            AppInfo.getInstance().getPackageName(),
            CipherHelper.decrypt(activity, SIGNATURE_KEY, SIGNATURE_SALT)
        );
    }

    /**
     * Public and static, it needs only an activity; it returns true when the region is blocked,
     * even if the dialog is skipped because the activity is finishing.
     */
    public static boolean checkRegionBlock(AppCompatActivity activity) {
        if (DeviceInfo.isChina(activity)) {
            showServiceUnavailableDialog(activity);
            return true;
        }
        return false;
    }

    private void onCheckResult(Boolean invalid) {
        // performCheck always boxes a primitive boolean, so this unboxing never meets null.
        if (invalid) {
            showInvalidApkDialog();
        } else {
            // The region check runs only after the signature check passes.
            checkRegionBlock(activity);
        }
    }

    private void onProbeResult(int result, long elapsedTime) {
        // Only a result of 2 counts as connected; the outcome is reported whatever it is.
        boolean connected = result == 2;
        ConnectionReporter.report(connected);
        Logger.debug("host connect if success when home activity on create: " + connected);
        if (!connected) {
            if (activity == null) {
                return;
            }
            CoreServiceStateManager manager = CoreServiceStateManager.getInstance(activity);
            CoreServiceState state = manager.getStateLiveData().getValue();
            // With no known VPN core state, no dialog is shown.
            if (state == null) {
                return;
            }
            // The warning appears only when the probe failed while the VPN core reports an active
            // state.
            if (ConnectionStateChecker.isActive(state.getState())) {
                showNetworkUnstableDialog();
            }
        }
    }

    private Boolean performCheck() throws Exception {
        return isSignatureInvalid();
    }

    private void showInvalidApkDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogHelper().showGotItWithListener(
            activity,
            "Please make sure you have installed a valid official APK",
            "Invalid APK",
            new DialogActionListener() {
                @Override
                public void onAction() {
                    // Checked again because the button may be tapped after the activity has
                    // started finishing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // The activity finishes after the app page is opened.
                    NavigationHelper.openAppUrl(activity);
                    activity.finish();
                }
            },
            false
        );
    }

    private void showNetworkUnstableDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogHelper().showGotIt(
            activity,
            "Please make sure Wi-Fi or data bundles has been enabled, " +
                "or check if our service is supported in your region, then restart again",
            "Network is unstable"
        );
    }

    /**
     * Static so that checkRegionBlock can use it without an instance; it takes the activity as a
     * parameter.
     */
    private static void showServiceUnavailableDialog(AppCompatActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogHelper().showGotItCancelable(
            activity,
            "Due to policy, this service is not available in your region. Thanks for your understanding.",
            "Service is unavailable",
            false
        );
    }

    /**
     * The signature check runs on a background executor. A failure is ignored, so no dialog is
     * shown and the region check does not run. The network probe runs beside it.
     */
    public void startCheck() {
        // performCheck is the task body, so an exception from CipherHelper.decrypt reaches
        // onFailed.
        Callable<Boolean> task = () -> performCheck();
        AsyncCallback<Boolean> listener = new AsyncCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onCheckResult(data);
            }

            @Override
            public void onFailed(Throwable error) {
                // keep silent
            }
        };
        ThreadPools.getNormalExecutor().execute(task, listener);
        // Started right after the task is queued, without waiting for the signature result.
        sendConnectivityProbe();
    }
}
