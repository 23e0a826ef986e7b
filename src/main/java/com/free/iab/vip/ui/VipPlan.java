package com.free.iab.vip.ui;

import com.google.gson.annotations.SerializedName;

/**
 * One subscription plan of the VIP pages, as the config lists it.
 */
public class VipPlan {
    @SerializedName("sku")
    public String sku;
    @SerializedName("title")
    public String title;
    /**
     * The price shown for the plan; the purchase screens write the store's price here.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("plan_name")
    public String planName;
    @SerializedName("sub_price")
    public String subPrice;
    @SerializedName("badge")
    public String badge;
    @SerializedName("trial_text")
    public String trialText;
    @SerializedName("base_sku")
    public String baseSku;
    @SerializedName("type")
    public int type;
    @SerializedName("trial_days")
    public int trialDays;
    @SerializedName("description")
    public String description;
    @SerializedName("remark")
    public String remark;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("info")
    public String info;
}
