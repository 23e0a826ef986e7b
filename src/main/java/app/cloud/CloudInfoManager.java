/*
 * Supplies the app's cloud configuration as an AppConfig. It reads an encrypted copy saved on the
 * device or, failing that, an encrypted copy held by AdConfig, and it refreshes the saved copy
 * from the server. refresh starts a throttled asynchronous fetch against the cached host pair. On
 * failure, onFetchResult walks the fallback host list; on success it stores the returned cipher
 * and iv through CipherStore. getInfo decrypts and parses a stored copy with CipherHelper and Gson
 * and keeps the first valid one in cachedInfo, while each failure along the way is logged or sent
 * to EventReporter as a numeric code.
 */
package app.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.ReloadConfig;
import app.config2.AppState;
import app.config2.CipherHelper;
import ads.AdConfig;
import app.config3.AppConfig;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.report.reporter.EventReporter;
import cloud.zentetro.common.server.CallbackUtils;
import cloud.zentetro.common.server.ServerClient;
import cloud.zentetro.common.server.UrlBuilder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import prefs.AppPreferences;
import store.ServerStore;
import store.CipherStore;

import java.util.HashMap;
import java.util.List;

public class CloudInfoManager {

    private static CloudInfoManager instance;
    private final String tag = "CloudInfoDataManager";

    private Context context;
    /**
     * First AppConfig that getInfo loaded; once set it is returned without rereading storage, and
     * nothing in this class clears it.
     */
    private AppConfig cachedInfo;
    /**
     * Time in ms when refresh last started a fetch; the initial zero lets the first call always go
     * through.
     */
    private long lastFetchTime = 0;

    private CloudInfoManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot create two instances; keeps the application context so
     * the singleton does not hold on to a short-lived Activity context.
     */
    public static synchronized CloudInfoManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new CloudInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts one asynchronous GET against the given host pair; list holds the remaining fallback
     * hosts and is handed to onFetchResult, which removes entries from it, so it must be a mutable
     * list.
     */
    private void fetchInfo(Pair<String, Integer> savedHostPair, List<String> list) {

        if (savedHostPair == null || TextUtils.isEmpty(savedHostPair.first)) {
            Logger.e("fetch fail");
            return;
        }

        ServerClient wrapper = ServerClient.getInstance(context);
        if (wrapper == null) {
            return;
        }

        // An empty header map is sent; the token goes into the URL through UrlBuilder.buildUrl
        // instead.
        HashMap<String, String> headers = new HashMap<>();
        wrapper.getAsync(
                UrlBuilder.buildUrl(savedHostPair, AppState.getToken()),
                (isOk, code, info, cipher, iv) -> onFetchResult(list, isOk, code, info, cipher, iv),
                AppConfig.class,
                headers);
    }

    @Nullable
    private AppConfig loadFromConfig() {
        // Unlike loadFromLocal, there is no empty check before decrypting; an empty decrypt result
        // is reported with code 16.
        String loaded = AdConfig.getCloudInfoCipher();
        String decoded = CipherHelper.decrypt(
                context,
                loaded,
                AdConfig.getCloudInfoIv());
        if (TextUtils.isEmpty(decoded)) {
            EventReporter.report(16);
            return null;
        }
        // serializeNulls only affects writing JSON, so for fromJson this behaves like a plain Gson
        // instance.
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            AppConfig cloudInfo = gson.fromJson(decoded, AppConfig.class);
            // A parsed object counts only when getCode() is 0; a parse exception reports 17 and
            // then also falls through to report 18.
            if (cloudInfo != null && cloudInfo.getCode() == 0) {
                return cloudInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.report(17);
        }
        EventReporter.report(18);
        return null;
    }

    @Nullable
    private AppConfig loadFromLocal() {
        String loaded = CipherStore.getCipher(context);
        // No saved copy is the normal first-run case, so it returns null without reporting and
        // getInfo moves on to loadFromConfig.
        if (TextUtils.isEmpty(loaded)) {
            return null;
        }
        String iv = CipherStore.getIv(context);
        if (TextUtils.isEmpty(iv)) {
            EventReporter.report(12);
            return null;
        }
        String decoded = CipherHelper.decrypt(
                context,
                loaded,
                iv);
        if (TextUtils.isEmpty(decoded)) {
            EventReporter.report(13);
            return null;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            AppConfig cloudInfo = gson.fromJson(decoded, AppConfig.class);
            // Reporting mirrors loadFromConfig: an exception reports 14 and then 15, while a null
            // object or nonzero code reports only 15.
            if (cloudInfo != null && cloudInfo.getCode() == 0) {
                return cloudInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.report(14);
        }
        EventReporter.report(15);
        return null;
    }

    private void onFetchResult(List<String> list, boolean isOk, int httpCode, AppConfig info,
            String cipher, String iv) {
        // A failed request or empty cipher moves to the next host: with hosts [a, b], successive
        // failures fetch a, then b, and once the list is empty the error is reported through
        // CallbackUtils.
        if (!isOk || TextUtils.isEmpty(cipher)) {
            if (list != null && list.size() > 0) {
                // Retry with the next fallback host
                Logger.e("fetch retry");
                String targetHost = list.get(0);
                list.remove(0);
                fetchInfo(ServerClient.toHostPair(targetHost), list);
            } else {
                CallbackUtils.reportError(AppState.getToken(), httpCode);
                Logger.e("fetch fail");
            }
            return;
        }

        // A delivered response with a nonzero httpCode is dropped without trying the remaining
        // hosts.
        if (httpCode != 0) {
            Logger.e("fetch fail");
            return;
        }

        // The iv is saved before the cipher, and loadFromLocal needs both non-empty; cachedInfo is
        // not updated here, so getInfo sees this copy only while cachedInfo is still null.
        CipherStore.setIv(context, iv);
        CipherStore.setCipher(context, cipher);

        // These preference flags come from the parsed info object directly, not from the stored
        // cipher.
        AppPreferences.getInstance().setProxySelf(info.isProxySelf());
        AppPreferences.getInstance().setShowPromote(info.isShowPromote());
    }

    /**
     * Tries the saved copy, then the AdConfig copy, caching the first that parses with code 0;
     * when both fail it reports code 10 and returns null, and the next call tries both again.
     */
    public AppConfig getInfo() {
        // Prefer the locally stored copy, then fall back to the bundled one
        if (cachedInfo == null) {
            cachedInfo = loadFromLocal();
        }
        if (cachedInfo == null) {
            cachedInfo = loadFromConfig();
        }
        if (cachedInfo == null) {
            EventReporter.report(10);
        }
        return cachedInfo;
    }

    public void refresh() {
        // Allows one fetch per 20000 ms: a call at t=0 fetches, one at t=15000 returns, and one at
        // t=25000 fetches again. The timestamp is set before the async request starts, so calls
        // made during an in-flight fetch are also skipped.
        if (System.currentTimeMillis() - lastFetchTime < 20000) {
            return;
        }
        lastFetchTime = System.currentTimeMillis();
        // The first request goes to ReloadConfig.cachedPair, and the stored host list serves as
        // the fallbacks.
        fetchInfo(ReloadConfig.cachedPair, ServerStore.getHosts(context));
    }

}
