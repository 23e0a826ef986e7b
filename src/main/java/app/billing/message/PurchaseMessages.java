/*
 * Builds the label shown for a purchase. It starts with the plan name looked up in the remote
 * config, adds at most one subscription-state note, and appends a Play Store reminder when the
 * purchase is inactive.
 */
package app.billing.message;

import android.content.res.Resources;
import android.text.TextUtils;

import app.analytics.Analytics;

import com.free.iab.vip.R;
import com.free.iab.vip.billing.BillingLauncher;
import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.ui.VipPlan;

public class PurchaseMessages {

    /**
     * Returns the name of the VipPlan with the given product id, or "VIP" if none matches.
     */
    private static String findTierName(String productId) {
        // The scan stops at the first matching plan, so if a productId appears twice, the earlier
        // plan's name is used.
        for (VipPlan plan : Analytics.getInstance().getConfig().getVipPlans()) {
            // equals is called on productId, so productId must be non-null.
            if (productId.equals(plan.productId)) {
                return plan.name;
            }
        }
        return "VIP";
    }

    public static String buildMessage(Resources resources, PurchaseInfo purchaseInfo) {
        String purchaseTier = findTierName(purchaseInfo.productId);
        String subscriptionOptionMessage = null;
        // These checks run in a fixed order, and only the first match sets the note. For example,
        // a purchase that is both on account hold and in grace period shows only the account-hold
        // text.
        if (BillingLauncher.isAccountHold(purchaseInfo)) {
            subscriptionOptionMessage = resources.getString(R.string.subscription_option_message_account_hold);
        } else if (BillingLauncher.isAccountPaused(purchaseInfo)) {
            subscriptionOptionMessage = resources.getString(R.string.subscription_option_message_account_paused);
        } else if (BillingLauncher.isGracePeriod(purchaseInfo)) {
            subscriptionOptionMessage = resources.getString(R.string.subscription_option_message_grace_period);
        } else if (BillingLauncher.isRestore(purchaseInfo)) {
            subscriptionOptionMessage = resources.getString(R.string.subscription_option_message_restore);
        } else if (BillingLauncher.isPending(purchaseInfo)) {
            subscriptionOptionMessage = resources.getString(R.string.subscription_option_message_pending);
        }

        // isEmpty also accepts null, so nothing is appended when no state matched.
        if (!TextUtils.isEmpty(subscriptionOptionMessage)) {
            purchaseTier += "(" + subscriptionOptionMessage + ")";
        }
        if (purchaseInfo.active) {
            return purchaseTier;
        } else {
            // An inactive purchase gets a second bracket, for example "Basic(<pending text>)(*
            // <reminder text>)".
            return purchaseTier + "(* " + resources.getString(R.string.make_sure_play_store_is_active) + ")";
        }
    }
}
