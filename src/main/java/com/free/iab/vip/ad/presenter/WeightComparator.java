/*
 * Singleton raw Comparator that AdPresenter.setAd uses to sort wraps; it casts both arguments to
 * AdUnitWrap and delegates to AdPresenter.compareWeights, giving ascending weight order.
 */
package com.free.iab.vip.ad.presenter;

import java.util.Comparator;

/**
 * Comparator for AdUnitWrap based on weight values.
 */
public final class WeightComparator implements Comparator {

    public static final WeightComparator INSTANCE = new WeightComparator();

    private WeightComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        return AdPresenter.compareWeights((AdUnitWrap) a, (AdUnitWrap) b);
    }
}
