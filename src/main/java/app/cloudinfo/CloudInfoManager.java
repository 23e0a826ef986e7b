/*
 * Keeps one process-wide cloud configuration response and the application context it needs.
 * getCloudInfo serves it from memory, then from an encoded copy in PrefsStore, then from an
 * encoded copy held by AdConfig. refreshCloudInfo starts a request to the default server.
 * onFetchResult either saves the returned key and data to PrefsStore and passes the main and extra
 * configs to SessionState, or pops the next backup server and requests again. The cached response
 * is filled only by getCloudInfo, so fetched data reaches it through PrefsStore while the field is
 * still null.
 */
package app.cloudinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import b.l0_2;
import b.n0_2;

import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.common.report.reporter.ErrorReporter;
import cloud.zentetro.common.server.FetchFailureHandler;
import cloud.zentetro.common.server.RequestUrlBuilder;
import cloud.zentetro.common.server.ServerRequester;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ads.config.AdConfig;

import prefs.PrefsStore;
import session.SessionState;
import presets.FetchPresets;
import servers.ServerListProvider;

import java.util.HashMap;
import java.util.List;

import core.AppContextHolder;
import core.SecureStore;

import model.CloudResponse;

public class CloudInfoManager {

    private final String TAG = "CloudInfoDataManager";
    private static CloudInfoManager instance;
    private Context context;
    private CloudResponse cloudInfo;

    /**
     * Sends one request for the given server. A null server or empty host is logged and dropped
     * with no retry, and a null requester returns silently. The same backupServers list is handed
     * to onFetchResult, which is how a retry chain keeps its place.
     */
    private void requestCloudInfo(final Pair<String, Integer> server, final List<String> backupServers) {
        if (server != null && !TextUtils.isEmpty(server.first)) {
            ServerRequester requester = ServerRequester.getInstance(this.context);
            if (requester == null) {
                return;
            }

            HashMap map = new HashMap();
            requester.request(RequestUrlBuilder.build(server, AppContextHolder.getContext()),
                    (success, code, response, data, key) -> onFetchResult(backupServers, success, code, response, data, key),
                    CloudResponse.class, map);
            return;
        } else {
            AppLog.e("fetch fail");
            return;
        }
    }

    /**
     * Decodes the blob from AdConfig with its key and accepts it only if it parses and its code is
     * 0. Each failure is reported: an empty decode gives 16; a parse exception gives 17 and then
     * falls through to 18; a nonzero code or null result gives 18 alone.
     */
    @n0_2
    private CloudResponse fetchRemoteInfo() {
        String content = SecureStore.decode(this.context, AdConfig.getCloudInfo(), AdConfig.getCloudInfoKey());
        if (TextUtils.isEmpty(content)) {
            ErrorReporter.report(16);
            return null;
        } else {
            Gson gson = (new GsonBuilder()).serializeNulls().create();

            try {
                CloudResponse response = gson.fromJson(content, CloudResponse.class);
                if (response != null && response.getCode() == 0) {
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(17);
            }

            ErrorReporter.report(18);
            return null;
        }
    }

    /**
     * Same checks as fetchRemoteInfo, but for the copy saved by onFetchResult. No saved data
     * returns null with no report, since nothing may have been fetched yet. Data without a key
     * gives 12, an empty decode 13, a parse exception 14 followed by 15, and a nonzero code 15.
     */
    @n0_2
    private CloudResponse loadCachedInfo() {
        String data = PrefsStore.getCloudData(this.context);
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            String key = PrefsStore.getCloudKey(this.context);
            if (TextUtils.isEmpty(key)) {
                ErrorReporter.report(12);
                return null;
            } else {
                String content = SecureStore.decode(context, data, key);
                if (TextUtils.isEmpty(content)) {
                    ErrorReporter.report(13);
                    return null;
                } else {
                    Gson gson = (new GsonBuilder()).serializeNulls().create();

                    try {
                        CloudResponse response = gson.fromJson(content, CloudResponse.class);
                        if (response != null && response.getCode() == 0) {
                            return response;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.report(14);
                    }

                    ErrorReporter.report(15);
                    return null;
                }
            }
        }
    }

    private CloudInfoManager(@l0_2 Context context) {
        this.lastFetchTime = 0L;
        this.context = context;
    }

    /**
     * Creation is synchronized on the class, so only one instance is built. Only the first
     * caller's context is used, reduced to its application context; later context arguments are
     * ignored.
     */
    public static CloudInfoManager getInstance(@l0_2 Context context) {
        synchronized (CloudInfoManager.class) {
            if (instance == null) {
                instance = new CloudInfoManager(context.getApplicationContext());
            }

            CloudInfoManager manager = instance;
            return manager;
        }
    }

    // On failure, retries with the next backup server until none are left.
    private void onFetchResult(List backupServers, boolean success, int code, CloudResponse response, String data, String key) {
        // Success needs a non-empty data string and code 0. Code nonzero on a successful call logs
        // and stops without trying a backup. The key is saved before the data, and both must match
        // for loadCachedInfo to decode them later.
        if (success && !TextUtils.isEmpty(data)) {
            if (code != 0) {
                AppLog.e("fetch fail");
                return;
            }

            PrefsStore.saveCloudKey(this.context, key);
            PrefsStore.saveCloudData(this.context, data);
            SessionState.getInstance().setMainConfig(response.getMainConfig());
            SessionState.getInstance().setExtraConfig(response.getExtraConfig());
        } else {
            // The list is consumed in place. For example, with [A, B] this requests A with [B],
            // then B with [], and a third failure calls FetchFailureHandler with the last code.
            if (backupServers != null && backupServers.size() > 0) {
                AppLog.e("fetch retry");
                String nextServer = (String) backupServers.get(0);
                backupServers.remove(0);
                requestCloudInfo(ServerRequester.parseServer(nextServer), backupServers);
            } else {
                FetchFailureHandler.onFailure(AppContextHolder.getContext(), code);
                AppLog.e("fetch fail");
            }
        }
    }

    /**
     * A null result is not stored, so every later call tries the cache and the bundled copy again
     * and reports 10 once more.
     */
    public CloudResponse getCloudInfo() {
        if (this.cloudInfo == null) {
            this.cloudInfo = this.loadCachedInfo();
        }

        if (this.cloudInfo == null) {
            this.cloudInfo = this.fetchRemoteInfo();
        }

        if (this.cloudInfo == null) {
            ErrorReporter.report(10);
        }

        return this.cloudInfo;
    }

    /**
     * Starts at 0, so the first refresh is never throttled.
     */
    private long lastFetchTime;

    // Requests within 20 seconds of the previous one are skipped.
    public void refreshCloudInfo() {
        // For example, a call at t sets lastFetchTime; a call at t+15000 ms returns at once, and
        // one at t+20000 ms proceeds. The time is stored before the request, so a failed fetch
        // still blocks refreshes for 20 seconds.
        if (System.currentTimeMillis() - lastFetchTime < 20000L) {
            return;
        }

        lastFetchTime = System.currentTimeMillis();
        this.requestCloudInfo(FetchPresets.DEFAULT_SERVER, ServerListProvider.getBackupServers(this.context));
    }
}
