/*
 * Reports whether the build is a debug build.
 */
package cloud.zentetro.base.util;

import app.buildinfo.BuildConfig;

/**
 * Build facts.
 */
public class BuildInfo {
    public static boolean isTestMode() {
        return BuildConfig.DEBUG;
    }
}
