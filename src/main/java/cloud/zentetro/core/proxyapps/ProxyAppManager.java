/*
 * Stores the proxy's on/off flag and the chosen package names in CacheInitializer, and loads app
 * lists for a selection screen on background tasks. The package set is kept as one string, joined
 * and split on "|". loadAppLists pairs the enabled, resolved proxy apps with the installed apps
 * left once those are removed, while loadProxyAppLists pairs the raw stored names with all
 * installed apps. ProxyAppLoader reads isProxyEnabled and getProxyPackages, so while the flag is
 * off the proxy side of loadAppLists is empty even if names are stored. Results reach
 * ProxyAppListener on the main thread.
 */
package cloud.zentetro.core.proxyapps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.cache.CacheInitializer;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.common.localappinfo.InstalledAppsLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

public class ProxyAppManager {

    private static final String TAG = "a";

    // 获取已选中的代理app信息列表
    private static List<AppInfo> queryInstalledApps(Context context) {
        return ProxyAppLoader.loadProxyApps(context);
    }

    /**
     * 获取选中的proxy apps
     */
    public static LinkedHashSet<String> getProxyPackages() {
        // For example, a stored "com.a|com.b|com.a" gives the set {com.a, com.b}: stored order is
        // kept and duplicates are dropped. An empty or missing string gives an empty set.
        LinkedHashSet<String> resultSet = new LinkedHashSet<>();
        String json = CacheInitializer.getString(ProxyPrefKeys.KEY_PROXY_APPS);
        if (!TextUtils.isEmpty(json))
            resultSet.addAll(Arrays.asList(json.split("\\|")));
        Logger.debug("get proxy apps details: " + json);
        return resultSet;
    }

    public static void loadAppLists(final Context context, final ProxyAppListener appListener) {
        new AsyncTask() {

            protected Object doInBackground(Object[] params) {
                // Proxy apps come from ProxyAppLoader with checked set to false.
                List proxyApps = ProxyAppManager.getInstalledApps(context);
                List installedApps = InstalledAppsLoader.loadInstalledApps(context);
                Iterator iterator = installedApps.iterator();

                // Walks the installed list and removes each app whose package name equals that of
                // a proxy app, so the two halves of the pair share no package; for installed [A,
                // B, C] and proxy apps [B] the pair is ([B], [A, C]). A match breaks the inner
                // search and reaches iterator.remove, and a miss continues outer with the next
                // installed app. The method returns once the installed list is exhausted, and the
                // removal relies on that list's iterator supporting remove.
                while (true) {
                    outer:
                    while (true) {
                        if (!iterator.hasNext()) {
                            return new Pair(proxyApps, installedApps);
                        }

                        AppInfo originApp = (AppInfo) iterator.next();
                        Iterator filterResult = proxyApps.iterator();
                        AppInfo filterApp;

                        while (true) {
                            if (!filterResult.hasNext()) {
                                continue outer;
                            }

                            filterApp = (AppInfo) filterResult.next();
                            if (TextUtils.equals(originApp.packageName, filterApp.packageName)) {
                                break;
                            }
                        }

                        iterator.remove();
                    }
                }
            }

            // Runs on the main thread and casts the pair built in doInBackground.
            protected void onPostExecute(Object result) {
                appListener.onAppListsLoaded((Pair) result);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    // 已代理的app list
    public static void loadProxyAppLists(final Context context, final ProxyAppListener appListener) {
        new AsyncTask() {
            protected Object doInBackground(Object[] params) {
                // Reads the stored names without checking isProxyEnabled, and the installed list
                // is left unfiltered.
                LinkedHashSet proxyPackages = ProxyAppManager.getProxyPackages();
                List installedApps = InstalledAppsLoader.loadInstalledApps(context);
                return new Pair(proxyPackages, installedApps);
            }

            protected void onPostExecute(Object result) {
                appListener.onProxyPackagesLoaded((Pair) result);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public static boolean isProxyEnabled() {
        return CacheInitializer.getBoolean(ProxyPrefKeys.KEY_PROXY_ENABLED);
    }


    /**
     * 判断 SDK 版本是否 >= 21
     */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 保存已选的proxy apps
     */
    public static void saveProxyPackages(LinkedHashSet<String> selectedSet) {
        // An empty string is stored for null or empty input, which getProxyPackages reads back as
        // an empty set.
        String strJson = "";
        if (selectedSet != null && selectedSet.size() > 0) {
            Object[] array = selectedSet.toArray();
            // Joined with the same separator getProxyPackages splits on, keeping the set's order.
            strJson = StringUtils.join(array, "|");
        }
        Logger.debug("set proxy apps details: " + strJson);
        CacheInitializer.putString(ProxyPrefKeys.KEY_PROXY_APPS, strJson);
    }

    public static void setProxyEnabled(boolean enable) {
        // While this is false ProxyAppLoader ignores the stored packages, but they stay saved and
        // are used again once it is set to true.
        CacheInitializer.putBoolean(ProxyPrefKeys.KEY_PROXY_ENABLED, enable);
    }

    public static void sortAppInfos(List programInfos) {
        Collections.sort(programInfos, new Comparator<AppInfo>() {
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }

    /**
     * Despite its name, returns the loader's proxy app list, not every installed app.
     */
    static List getInstalledApps(Context context) {
        return ProxyAppManager.queryInstalledApps(context);
    }

    /**
     * onAppListsLoaded receives the loadAppLists pair of proxy apps and remaining installed apps;
     * onProxyPackagesLoaded receives the loadProxyAppLists pair of stored names and all installed
     * apps.
     */
    public interface ProxyAppListener {
        void onAppListsLoaded(Pair<List<AppInfo>, List<AppInfo>> pair);

        void onProxyPackagesLoaded(Pair<LinkedHashSet<String>, List<AppInfo>> pair);
    }
}
