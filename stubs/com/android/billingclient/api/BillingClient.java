// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing), which is not
// served here. Only the members this app calls. It plays the Play Store side of an unpaid account:
// the store lists this app's subscriptions with their prices, the account owns no purchase, and a
// billing flow ends without one (the user leaves it). Only test code may give the account purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BillingClient {

    /** The store's listing: subscription id to its formatted price. */
    static final Map<String, String> LISTINGS = new LinkedHashMap<>();

    static {
        LISTINGS.put("subs_month", "$9.99");
        LISTINGS.put("subs_year", "$27.99");
        LISTINGS.put("subs_month_try7", "$9.99");
        LISTINGS.put("subs_month_try7_699", "$6.99");
    }

    /** Purchases the signed-in account owns; empty for the unpaid account. */
    static final List<Purchase> OWNED = new ArrayList<>();

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null || !pendingPurchases) {
                throw new IllegalArgumentException("Please provide a valid listener and enable pending purchases.");
            }
            return new StoreClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static final class StoreClient extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesListener;
        private boolean connected;

        StoreClient(PurchasesUpdatedListener listener) {
            this.purchasesListener = listener;
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        /**
         * In this stub setup succeeds with OK after one main-looper post, and
         * onBillingServiceDisconnected is never called; the library instead connects to the Google
         * Play service and can report errors or disconnects.
         */
        @Override
        public void startConnection(BillingClientStateListener listener) {
            main.post(() -> {
                connected = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            });
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        /**
         * Prices come from the fixed LISTINGS table and the sku type is only copied into each
         * entry, whereas the library asks Google Play; skus not listed are left out.
         */
        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            main.post(() -> {
                if (!connected) {
                    listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
                    return;
                }
                List<SkuDetails> list = new ArrayList<>();
                for (String sku : params.getSkusList()) {
                    String price = LISTINGS.get(sku);
                    if (price == null) continue;
                    try {
                        list.add(new SkuDetails(new JSONObject().put("productId", sku)
                                .put("type", params.getSkuType()).put("price", price).toString()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list);
            });
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            main.post(() -> {
                if (!connected) {
                    listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>());
                    return;
                }
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>(OWNED));
            });
        }

        /**
         * Unlike the library, which shows Google Play's purchase screen, this stub opens no screen
         * and a flow never yields a purchase.
         */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!connected) {
                return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
            }
            SkuDetails details = params.getSkuDetails();
            if (details == null || !LISTINGS.containsKey(details.getSku())) {
                return result(BillingResponseCode.ITEM_UNAVAILABLE, "unknown sku");
            }
            for (Purchase owned : OWNED) {
                if (owned.getSkus().contains(details.getSku())) {
                    return result(BillingResponseCode.ITEM_ALREADY_OWNED, "already owned");
                }
            }
            // The unpaid account has no way to pay: the purchase screen closes without a purchase.
            main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "user left the flow"), null));
            return result(BillingResponseCode.OK, "");
        }

        /**
         * Here there is no connection check, unlike the library, which answers
         * SERVICE_DISCONNECTED when the client is not ready; a matching owned token gives OK, but
         * the Purchase is not changed.
         */
        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            main.post(() -> {
                for (Purchase owned : OWNED) {
                    if (owned.getPurchaseToken().equals(params.getPurchaseToken())) {
                        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
                        return;
                    }
                }
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_UNAVAILABLE, "no such purchase"));
            });
        }
    }
}
