package cloud.zentetro.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Minimal copy (menu helper's; the base helper owns the full one): this app's package and
 * version from the package manager.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return ContextHolder.getAppContext().getPackageName();
    }

    public String getVersionName() {
        Context context = ContextHolder.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's store page.
     */
    public String getRateLink() {
        return "market://details?id=" + getPackageName();
    }

    public String getUrl() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
