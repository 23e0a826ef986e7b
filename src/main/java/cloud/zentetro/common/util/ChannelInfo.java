package cloud.zentetro.common.util;

import android.content.Context;

import cloud.zentetro.base.util.ContextHolder;

/**
 * The distribution channel sent to the server: the package that installed the app (a store), or
 * empty when it was not installed by one.
 */
public class ChannelInfo {
    private static final ChannelInfo INSTANCE = new ChannelInfo();

    public static ChannelInfo getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        Context context = ContextHolder.getAppContext();
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
