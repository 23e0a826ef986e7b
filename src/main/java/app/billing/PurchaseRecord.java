/*
 * Plain data holder for one purchase, a time and a SKU, which Gson maps from the JSON keys
 * purchase_time and sku.
 */
package app.billing;

import com.google.gson.annotations.SerializedName;

public class PurchaseRecord {

    /**
     * The fields are public, so Gson and callers can bypass the accessors, and the setters store
     * values without checks.
     */
    @SerializedName(value = "purchase_time")
    public long purchaseTime;
    @SerializedName(value = "sku")
    public String sku;

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
