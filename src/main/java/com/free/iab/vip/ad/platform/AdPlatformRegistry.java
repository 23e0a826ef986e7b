package com.free.iab.vip.ad.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * One platform instance per network group and unit id: A, B and C are AdMob (primary, secondary,
 * AdX), E is Audience Network and G is IronSource.
 */
public class AdPlatformRegistry {

    private static final AdPlatformRegistry instance = new AdPlatformRegistry();

    private final Map<String, AdPlatform> platforms = new HashMap<>();

    public static AdPlatformRegistry instance() {
        return instance;
    }

    public AdPlatform platformA(String unitId) {
        return get("a:" + unitId, AdMobPlatform::new);
    }

    public AdPlatform platformB(String unitId) {
        return get("b:" + unitId, AdMobPlatform::new);
    }

    public AdPlatform platformC(String unitId) {
        return get("c:" + unitId, AdMobPlatform::new);
    }

    public AdPlatform platformE(String unitId) {
        return get("e:" + unitId, FacebookAdPlatform::new);
    }

    public AdPlatform platformG(String unitId) {
        return get("g:" + unitId, IronSourceAdPlatform::new);
    }

    private synchronized AdPlatform get(String key, Supplier<AdPlatform> factory) {
        AdPlatform platform = platforms.get(key);
        if (platform == null) {
            platform = factory.get();
            platforms.put(key, platform);
        }
        return platform;
    }
}
