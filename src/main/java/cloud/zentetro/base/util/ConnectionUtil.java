package cloud.zentetro.base.util;

import com.android.billingclient.api.Purchase;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.PurchaseInfo;

import java.util.List;

import remote.Analytics;

/**
 * The user's VIP state, decided from the purchases: the Play purchases held on this device and the
 * subscriptions the app's server reports for the user.
 */
public class ConnectionUtil {

    /**
     * The user is VIP when the server reports an active subscription or a Play purchase is held here.
     */
    public static boolean isVip() {
        return isSubscribed() || isLocalVip();
    }

    /**
     * The server reports an active subscription.
     */
    public static boolean isSubscribed() {
        List<PurchaseInfo> subscriptions = Analytics.getInstance().getServerSubscriptions();
        if (subscriptions == null) {
            return false;
        }
        for (PurchaseInfo info : subscriptions) {
            if (info.active) {
                return true;
            }
        }
        return false;
    }

    /**
     * A completed (not pending) Play purchase is held on this device.
     */
    public static boolean isLocalVip() {
        BillingClientLifecycle billing = Analytics.getInstance().getBillingClientLifecycle();
        List<Purchase> purchases = billing == null ? null : billing.purchases.getValue();
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * An active subscription the server reports was bought with a Play purchase held on this device.
     */
    public static boolean isLocalSubscriber() {
        List<PurchaseInfo> subscriptions = Analytics.getInstance().getServerSubscriptions();
        BillingClientLifecycle billing = Analytics.getInstance().getBillingClientLifecycle();
        List<Purchase> purchases = billing == null ? null : billing.purchases.getValue();
        if (subscriptions == null || purchases == null) {
            return false;
        }
        for (PurchaseInfo info : subscriptions) {
            for (Purchase purchase : purchases) {
                if (info.active && purchase.getSkus().contains(info.sku)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    return true;
                }
            }
        }
        return false;
    }
}
