package cloud.zentetro.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's package, version name and version code, read from the installed package (the
 * manifest) through ContextHolder's application context.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return ContextHolder.getAppContext().getPackageName();
    }

    private PackageInfo getPackageInfo() {
        Context context = ContextHolder.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("package info", e);
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The client version sent to the server: the version code as text.
     */
    public String getVersion() {
        return String.valueOf(getVersionCode());
    }

    /**
     * The app's store page in the Play Store app.
     */
    public String getRateLink() {
        return "market://details?id=" + getPackageName();
    }

    /**
     * The app's store page on the web.
     */
    public String getUrl() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
