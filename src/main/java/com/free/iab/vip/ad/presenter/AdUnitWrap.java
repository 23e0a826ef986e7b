package com.free.iab.vip.ad.presenter;

import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;

/**
 * Wraps an {@link AdUnit} along with its {@link AdPlatform} for sorting
 * and load management in ad presenters.
 */
public class AdUnitWrap {

    private AdPlatform platform = null;
    private AdUnit adUnit = null;

    /**
     * Platform and unit are fixed at construction. addUnit builds a wrap only when both are
     * non-null.
     */
    public AdUnitWrap(AdPlatform platform, AdUnit adUnit) {
        this.platform = platform;
        this.adUnit = adUnit;
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * Prints only the unit, not the platform.
     */
    @Override
    public String toString() {
        return "AdUnitWrap{" +
                "mAdUnit=" + adUnit +
                '}';
    }
}
