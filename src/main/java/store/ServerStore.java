/*
 * Stores server responses as Gson JSON in a private SharedPreferences file. The latest response is
 * kept under the primary key and the one before it under the secondary key. save moves the stored
 * primary string into the secondary slot and writes the new primary in one edit. The reads parse
 * those strings back into ServerResponse objects. load and getInstance each build a new store over
 * the same file, so stores share state only through that file. getHosts takes the primary
 * response's servs list and appends the comma-separated fallback_hosts from ReloadConfig settings.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.base.ReloadConfig;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import response.ServerResponse;

/**
 * Keeps the fetched server list: the latest response (primary) and the one before it (secondary).
 */
public class ServerStore {
    private static final String PREFS = "server_store";
    private static final String KEY_PRIMARY = "key_server_response_primary";
    private static final String KEY_SECONDARY = "key_server_response_secondary";

    private final SharedPreferences prefs;

    private ServerStore(Context context) {
        // Uses the application context, so a store that outlives an Activity does not hold on to
        // that Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ServerStore load(Context context) {
        return new ServerStore(context);
    }

    /**
     * Builds a fresh store on every call, the same as load; nothing is cached between calls.
     */
    public static ServerStore getInstance(Context context) {
        return load(context);
    }

    public ServerResponse getPrimary() {
        return read(KEY_PRIMARY);
    }

    public ServerResponse getSecondary() {
        return read(KEY_SECONDARY);
    }

    public ServerResponse getResponse() {
        return getPrimary();
    }

    public void save(ServerResponse response) {
        // The old primary is read before the edit is applied, so saving A and then B leaves B as
        // primary and A as secondary. On the first save the primary is absent, and putting null
        // removes the secondary key.
        prefs.edit()
                .putString(KEY_SECONDARY, prefs.getString(KEY_PRIMARY, null))
                .putString(KEY_PRIMARY, new Gson().toJson(response))
                .apply();
    }

    private ServerResponse read(String key) {
        String json = prefs.getString(key, null);
        // A missing key and an empty string both give null, without calling Gson.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ServerResponse.class);
    }

    /**
     * The backup API hosts: those of the stored config, then the shipped fallback hosts. A new
     * list each call, which the caller may shorten.
     */
    public static List<String> getHosts(Context context) {
        List<String> hosts = new ArrayList<>();
        ServerResponse response = load(context).getPrimary();
        // Each level may be null, and any null just skips the stored hosts.
        if (response != null && response.getVersionInfo() != null && response.getVersionInfo().getServs() != null) {
            hosts.addAll(response.getVersionInfo().getServs());
        }
        // Missing fallback_hosts defaults to "". Splitting that gives one empty piece, which the
        // emptiness check skips. For "a.com, b.com," the hosts are a.com and b.com, trimmed and in
        // order. Duplicates of stored hosts are kept.
        String fallback = ReloadConfig.settings(context).getProperty("fallback_hosts", "");
        for (String host : fallback.split(",")) {
            if (!TextUtils.isEmpty(host.trim())) {
                hosts.add(host.trim());
            }
        }
        return hosts;
    }
}
