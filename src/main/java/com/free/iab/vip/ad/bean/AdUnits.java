/*
 * Holds one network's units for a placement as Gson fills them; setAdUnits stores a copy of the
 * given list, or null for null.
 */
package com.free.iab.vip.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The units of one network for a placement.
 */
public class AdUnits {

    @SerializedName("ad_units")
    private ArrayList<AdUnit> adUnits;

    public ArrayList<AdUnit> getAdUnits() {
        return adUnits;
    }

    public void setAdUnits(List<AdUnit> adUnits) {
        this.adUnits = adUnits == null ? null : new ArrayList<>(adUnits);
    }
}
