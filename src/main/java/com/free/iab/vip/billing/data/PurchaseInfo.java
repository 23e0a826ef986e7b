package com.free.iab.vip.billing.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One subscription as the app's server reports it, with the local Play purchase state merged in.
 */
public class PurchaseInfo {

    @SerializedName("sku")
    public String sku;

    @SerializedName("purchaseToken")
    public String purchaseToken;

    /**
     * True when the subscription's Play purchase is held on this device.
     */
    @SerializedName("purchased")
    public boolean purchased;

    /**
     * True while the server grants the subscription.
     */
    @SerializedName("active")
    public boolean active;

    @SerializedName("willRenew")
    public boolean willRenew;

    /**
     * Start of the subscription, in milliseconds.
     */
    @SerializedName("startTime")
    public long startTime;

    /**
     * End of the paid period, in milliseconds.
     */
    @SerializedName("expiryTime")
    public long expiryTime;

    @Override
    public String toString() {
        return "PurchaseInfo{sku=" + sku + ", purchased=" + purchased + ", active=" + active
                + ", willRenew=" + willRenew + ", startTime=" + startTime + ", expiryTime=" + expiryTime + "}";
    }

    public static class SubscriptionListWrapper {
        @SerializedName("subscriptions")
        private final List<PurchaseInfo> subscriptions;

        public SubscriptionListWrapper(List<PurchaseInfo> subscriptions) {
            this.subscriptions = subscriptions;
        }

        public List<PurchaseInfo> getSubscriptions() {
            return subscriptions;
        }
    }
}
