package cloud.zentetro.common.localappinfo;

import android.graphics.drawable.Drawable;

/**
 * One installed app; ordered by name, ignoring case.
 */
public class AppInfo implements Comparable<AppInfo> {
    public Drawable icon;
    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
    public boolean checked;

    @Override
    public int compareTo(AppInfo other) {
        return String.valueOf(appName).compareToIgnoreCase(String.valueOf(other.appName));
    }
}
