package features;

import cloud.zentetro.base.util.ConnectionUtil;

/**
 * Display switches of the region list.
 */
public class FeatureFlags {
    /**
     * The VIP badge follows the user's VIP state.
     */
    public static boolean isVipBadgeEnabled() {
        return ConnectionUtil.isVip();
    }
}
