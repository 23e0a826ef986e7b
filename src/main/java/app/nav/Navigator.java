/*
 * Starts the app's screens, most of them only when the core service state is known and
 * VpnConnector.isBusy returns false for it. Each call reads the state once from the current value
 * of CoreServiceStateManager's LiveData. A call made before any state is posted therefore does
 * nothing. openSlideMenu and openUrl skip this check.
 */
package app.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.compat.moremenu.SlideMenuBaseActivity;
import cloud.zentetro.compat.proxyapps.ProxyAppsSettingActivityExtV2;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;
import cloud.zentetro.core.proxyapps.ProxyAppManager;

import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import vpn.connect.VpnConnector;

public class Navigator {

    /**
     * Does nothing for a null activity or when no state is known yet. The activity starts only
     * when isBusy returns false.
     */
    public static void startActivityForResult(Activity v, Class<?> cls, int requestCode, String action) {
        if (v == null) return;
        CoreServiceState state = CoreServiceStateManager.getInstance(v).getStateLiveData().getValue();
        if (state == null) return;
        if (!VpnConnector.isBusy(v, state.getState(), true)) {
            Intent intent = new Intent(v, cls);
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            ActivityUtils.startActivityForResult(v, intent, requestCode);
        }
    }

    /**
     * Same gate as startActivityForResult, but with no action and no request code. A null context
     * or unknown state is ignored silently.
     */
    public static void startActivity(Context context, Class<?> cls) {
        if (context != null) {
            CoreServiceState state = CoreServiceStateManager.getInstance(context).getStateLiveData().getValue();
            if (state == null) return;
            if (!VpnConnector.isBusy(context, state.getState(), true)) {
                ActivityUtils.startActivity(context, new Intent(context, cls));
            }
        }
    }

    /**
     * Unlike the other gated methods, this one shows a toast when the SDK check fails. It returns
     * silently when the state is unknown or busy.
     */
    public static void openProxyApps(@NonNull Context context) {
        if (!ProxyAppManager.isSdkSupported()) {
            ToastUtils.showToastWithContext(context, "System not supported");
            return;
        }
        CoreServiceState state = CoreServiceStateManager.getInstance(context).getStateLiveData().getValue();
        if (state == null) return;
        if (VpnConnector.isBusy(context, state.getState(), true)) {
            return;
        }
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for the
        // start to succeed from it.
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, ProxyAppsSettingActivityExtV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /**
     * Opens with no service-state check, so it works even while the connector is busy.
     */
    public static void openSlideMenu(Context context) {
        Intent intent = new Intent(context, SlideMenuBaseActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Goes through startActivity, so it does nothing while the state is unknown or busy.
     */
    public static void openServerSelector(Context mContext) {
        startActivity(mContext, VPNServerSelectorActivityV5.class);
    }

    /**
     * HttpUrl.get throws IllegalArgumentException for a string that is not an http or https URL.
     * Passing the URL through HttpUrl and back to a string gives the view intent OkHttp's
     * canonical form.
     */
    public static void openUrl(@NonNull Context mContext, @NonNull String url) {
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get(url).newBuilder();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.build().toString()));
        ActivityUtils.startActivity(mContext, intent);
    }
}
