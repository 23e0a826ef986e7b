package com.free.iab.vip.ad.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One ad unit of a placement: its network unit id, its weight among the placement's units, whether
 * it is on, and whether it may only load while the VPN is connected.
 */
public class AdUnit {

    @SerializedName("unit_id")
    private String unitId;

    @SerializedName("weight")
    private int weight;

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("need_proxy")
    private boolean needProxy;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isNeedProxy() {
        return needProxy;
    }

    public void setNeedProxy(boolean needProxy) {
        this.needProxy = needProxy;
    }

    @Override
    public String toString() {
        return "AdUnit{unitId=" + unitId + ", weight=" + weight + ", enable=" + enable + ", needProxy=" + needProxy + "}";
    }
}
