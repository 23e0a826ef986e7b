/*
 * Singleton raw Comparator that AdLoader2 uses to sort wraps; it casts both arguments to
 * AdUnitWrap and delegates to AdLoader2.compareWeights, giving ascending weight order.
 */
package com.free.iab.vip.ad.presenter;

import java.util.Comparator;

/**
 * Comparator for AdUnitWrap based on weight values.
 */
public final class GroupWeightComparator implements Comparator {

    public static final GroupWeightComparator INSTANCE = new GroupWeightComparator();

    private GroupWeightComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        return AdLoader2.compareWeights((AdUnitWrap) a, (AdUnitWrap) b);
    }
}
