package app.base;

import cloud.zentetro.base.util.ContextHolder;

/**
 * Whether VIP regions are offered in the region list (setting "vip_regions" of api.properties).
 */
public class FeatureToggle {
    public static boolean isEnabled() {
        return "1".equals(ReloadConfig.settings(ContextHolder.getAppContext()).getProperty("vip_regions"));
    }
}
