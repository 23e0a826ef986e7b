/*
 * Loads the server list asynchronously. fetchServers starts with the cached primary host pair and
 * the stored backup hosts. fetch calls itself with the next backup whenever a request fails. A
 * reply with code 0 is saved to ServerStore before the callback hears of it. Any other outcome is
 * reported and passed to onFailure with its code.
 */
package serverlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.base.ReloadConfig;

import cloud.zentetro.common.server.CallbackUtils;
import cloud.zentetro.common.server.ServerClient;
import cloud.zentetro.common.server.ServerFetchCallback;
import cloud.zentetro.common.server.UrlBuilder;

import java.util.HashMap;
import java.util.List;

import model.ServerListResponse;

import store.ServerStore;

/**
 * Fetches the server list from the API host, then from each backup host in turn, and stores it.
 */
public class ServerListProvider {
    private static final String PATH = "api/servers";

    private final Context context;

    private ServerListProvider(Context context) {
        this.context = context;
    }

    public static ServerListProvider getInstance(Context context) {
        // Builds a new provider on each call; it holds only the application context.
        return new ServerListProvider(context.getApplicationContext());
    }

    public void fetchServers(ServerFetchCallback callback) {
        fetch(ReloadConfig.cachedPair, ServerStore.getHosts(context), callback);
    }

    private void fetch(Pair<String, Integer> pair, List<String> backups, ServerFetchCallback callback) {
        // With no usable host, fails at once with -1 and makes no request.
        if (pair == null || TextUtils.isEmpty(pair.first)) {
            callback.onFailure(-1);
            return;
        }
        ServerClient.getInstance(context).getAsync(UrlBuilder.buildUrl(pair, PATH),
                (success, code, info, origin, enciv) -> {
                    if (success && code == 0) {
                        // The list is saved before onSuccess runs, so the callback already finds
                        // it stored.
                        ServerStore.load(context).save(info);
                        callback.onSuccess(info);
                    } else if (!success && backups.size() > 0) {
                        fetch(ServerClient.popHost(backups), backups, callback);
                    } else {
                        CallbackUtils.reportError(PATH, code);
                        callback.onFailure(code);
                    }
                }, ServerListResponse.class, new HashMap<>());
    }
}
