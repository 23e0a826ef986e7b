package features;

import app.base.ReloadConfig;

import cloud.zentetro.base.util.ContextHolder;

/**
 * Display switches read from the shipped setting (assets/api.properties).
 */
public class FeatureFlags {
    public static boolean isVipBadgeEnabled() {
        return "1".equals(ReloadConfig.settings(ContextHolder.getAppContext()).getProperty("vip_badge"));
    }
}
