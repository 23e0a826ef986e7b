package cloud.zentetro.common.util;

import app.buildinfo.BuildConfig;

/**
 * The distribution channel ("cnl") of this build.
 */
public class ChannelInfo {
    private static ChannelInfo instance;

    public static synchronized ChannelInfo getInstance() {
        if (instance == null) {
            instance = new ChannelInfo();
        }
        return instance;
    }

    public String getChannel() {
        return BuildConfig.FLAVOR;
    }
}
