/*
 * Reports the app install to the server once. It posts stored install fields to the configured
 * host and falls back through a list of backup hosts. start() sends only when an install id is
 * stored, while startIfNeeded() sends as a ping without that requirement unless install checking
 * is already flagged. Both stop early once preferences say installed, and a reply with code 0 sets
 * that flag, so later calls do nothing. A failure that reaches the callback goes to the event
 * reporter.
 */
package cloud.zentetro.common.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.report.reporter.EventReporter;
import cloud.zentetro.common.server.CallbackUtils;
import cloud.zentetro.common.server.EmptyServerCallback;
import cloud.zentetro.common.server.ServerCallback;
import cloud.zentetro.common.server.ServerClient;
import cloud.zentetro.common.server.UrlBuilder;
import cloud.zentetro.common.util.DeviceInfo;
import app.base.ReloadConfig;
import u1.ServerInfo;
import prefs.AppPreferences;
import store.ServerStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstallRequester {

    public static void start(Context context) {
        send(context, false);
    }

    /**
     * fromPing is true only when called from startIfNeeded.
     */
    private static void send(Context context, boolean fromPing) {
        AppPreferences preferences = AppPreferences.getInstance();

        // installed으로 표시된 상태이면, 동작이 필요 없음.
        if (preferences.isInstalled()) {
            return;
        }

        // 광고아이디가 없으면, 동작하지 않음.
        String adId = DeviceInfo.getAdId(context);
        if (TextUtils.isEmpty(adId)) {
            Logger.warn("no adid");
            return;
        }

        // ins 값이 없으면, 핑이 아닌 경우 동작하지 않음.
        String ins = preferences.getInsId();
        String carrier = preferences.getFirstCv();
        String ct = String.valueOf(preferences.getCt());
        String time = String.valueOf(preferences.getInsTime());
        if (!fromPing && TextUtils.isEmpty(ins)) {
            Logger.warn("no ins");
            return;
        }

        Map<String, String> extra = new HashMap<>();
        extra.put("ins", ins);
        extra.put("ct", ct);
        extra.put("ins_t", time);
        extra.put("first_cv", carrier);

        // ReloadConfig.cachedPair is the first host and port tried, and getHosts supplies the
        // fallback order.
        request(context, extra, ReloadConfig.cachedPair, ServerStore.getHosts(context), new EmptyServerCallback() {
            @Override
            public void onFailure(int reason) {
                super.onFailure(reason);
                EventReporter.reportFailure(reason);
            }

            @Override
            public void onSuccess(ServerInfo serverInfo) {
                super.onSuccess(serverInfo);
                // Only a non-ping send counts as having reported the ins value; both paths mark
                // the install done.
                if (!fromPing) {
                    AppPreferences.getInstance().setInsReported(true);
                }
                AppPreferences.getInstance().setInstalled(true);
            }
        });
    }

    /**
     * Runs a ping-style send, which goes out even when no ins id is stored.
     */
    public static void startIfNeeded(Context context) {
        if (AppPreferences.getInstance().isInstallChecked()) {
            return;
        }

        send(context, true);
    }

    private static void request(Context context, final Map<String, String> extra, Pair<String, Integer> pair, final List<String> backups, final ServerCallback callback) {
        // A missing first host fails at once, without trying any backup.
        if (pair == null || TextUtils.isEmpty(pair.first)) {
            Logger.debug("fail");
            CallbackUtils.notifyFailure(callback);
            return;
        }

        // Each attempt posts its own copy of the fields, and the original extra map is passed on
        // unchanged to retries.
        Map<String, String> map = new HashMap<>(extra);
        Logger.debug("1");
        ServerClient client = ServerClient.getInstance(context);
        // UrlBuilder joins the host pair with "api/install" to form the request URL.
        String url = UrlBuilder.buildUrl(pair, installPath());
        client.postAsync(url, (success, statusCode, serverResponse, response, error) -> onResult(backups, callback, context, extra, success, statusCode, serverResponse, response, error), ServerInfo.class, map);
    }

    // On failure the next backup host is tried until none is left
    private static void onResult(final List<String> backup, final ServerCallback callback, Context context,
                                 final Map<String, String> extra, boolean success, int statusCode, ServerInfo serverResponse, String response, String errorMsg) {
        // A non-empty reply is final. Code 0 is success, and any other code is reported as a
        // failure without trying another host.
        if (success && !TextUtils.isEmpty(response)) {
            if (statusCode == 0) {
                CallbackUtils.notifySuccess(callback, serverResponse);
            } else {
                CallbackUtils.notifyFailureCode(callback, statusCode);
            }
            return;
        }

        // Only failed calls or empty bodies reach here. The head of the backup list is removed
        // before each retry, so the same list shrinks with every attempt; for example, hosts [b,
        // c] allow at most two retries.
        if (backup != null && backup.size() > 0) {
            Logger.debug("request retry");
            // The callback is told the failed attempt is finished before the next one starts.
            CallbackUtils.notifyFinish(callback);
            String host = backup.get(0);
            backup.remove(0);
            request(context, extra, ServerClient.toHostPair(host), backup, callback);
            return;
        }

        Logger.debug("request fail");
        // Reached only after the last host fails; the error is recorded against the install path
        // before the callback gets the status code.
        CallbackUtils.reportError(installPath(), statusCode);
        CallbackUtils.notifyFailureCode(callback, statusCode);
    }

    private static String installPath() {
        return "api/install";
    }
}
