/*
 * Reads the app's package name and manifest version through ContextHolder's application context
 * from one lazily created instance. It also builds the market: and web store links for the
 * package.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's package, version name and code from the manifest, and its store page.
 */
public class AppInfo {
    private static AppInfo instance;

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    /**
     * Queried again on each call, not cached. The app's own package is always installed, so
     * NameNotFoundException is rethrown as IllegalStateException.
     */
    private PackageInfo packageInfo() {
        Context context = ContextHolder.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPackageName() {
        return ContextHolder.getAppContext().getPackageName();
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    /**
     * The client version sent to the API ("cv").
     */
    public String getVersion() {
        // The version code as text, e.g. code 57 gives "57".
        return String.valueOf(getVersionCode());
    }

    public String getRateLink() {
        return "market://details?id=" + getPackageName();
    }

    public String getUrl() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
