/*
 * Builds the sorted list of app entries for the packages chosen for the proxy. It reads the
 * enabled flag and the stored package set from ProxyAppManager, and gets each app's label, icon
 * and version from PackageManager. Names that are empty, not installed, or equal to the package
 * reported by the base util AppInfo singleton are left out, and a disabled proxy yields an empty
 * list.
 */
package cloud.zentetro.core.proxyapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppLoader {

    public static List<AppInfo> loadProxyApps(Context context) {
        List<AppInfo> appInfos = new ArrayList<>();
        // While the proxy is disabled an empty set comes back instead of the stored one, so the
        // loop below adds nothing.
        LinkedHashSet<String> installedPkgSet = getProxyPackageSet();
        if (installedPkgSet != null) {
            for (String pkg : installedPkgSet) {
                if (TextUtils.isEmpty(pkg)) {
                    continue;
                }
                AppInfo appInfo = loadAppInfo(pkg, context);
                // Drops failed lookups and the package name given by the base util AppInfo
                // singleton.
                if (appInfo != null && !TextUtils.equals(appInfo.packageName, cloud.zentetro.base.util.AppInfo.getInstance().getPackageName()) && !TextUtils.isEmpty(appInfo.packageName)) {
                    // loadAppInfo marks entries checked; this list resets the flag to false for
                    // every entry it keeps.
                    appInfo.checked = false;
                    appInfos.add(appInfo);
                }
            }
        }
        sortAppInfos(appInfos);
        return appInfos;
    }

    /**
     * Reads ApplicationInfo and PackageInfo with flags 0 and copies the label, icon, version name
     * and version code into a new entry marked checked. A package that is not installed throws
     * NameNotFoundException, which is printed and turned into null; other exceptions reach the
     * caller.
     */
    public static AppInfo loadAppInfo(String packageName, Context context) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            PackageInfo pi = pm.getPackageInfo(packageName, 0);

            if (ai == null || pi == null) {
                return null;
            }

            AppInfo appInfo = new AppInfo();
            appInfo.icon = ai.loadIcon(pm);
            appInfo.packageName = packageName;
            appInfo.appName = ai.loadLabel(pm).toString();
            appInfo.versionName = pi.versionName;
            appInfo.versionCode = pi.versionCode;
            appInfo.checked = true;
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static LinkedHashSet<String> getProxyPackageSet() {
        if (ProxyAppManager.isProxyEnabled()) {
            return ProxyAppManager.getProxyPackages();
        }
        return new LinkedHashSet<>();
    }

    /**
     * Order comes from AppInfo.compareTo; the raw List must hold only AppInfo entries, or the cast
     * in the comparator fails.
     */
    private static void sortAppInfos(List programInfos) {
        Collections.sort(programInfos, new Comparator<AppInfo>() {
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }
}
