package plan;

import android.content.res.Resources;

import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.ui.VipPlan;
import com.free.iab.vip.vad.AdConfig;

import remote.Analytics;

/**
 * The plan text of the "my plan" page: the configured plan name of the subscription, else its id.
 */
public class PlanFormatter {

    public static String format(Resources resources, PurchaseInfo info) {
        AdConfig config = Analytics.getInstance().getVadConfig();
        if (config != null && config.getSubscriptions() != null) {
            for (VipPlan plan : config.getSubscriptions()) {
                if (info.sku != null && info.sku.equals(plan.sku) && plan.planName != null) {
                    return plan.planName;
                }
            }
        }
        return info.sku;
    }
}
