package app.host;

import com.free.iab.vip.billing.data.SubscriptionRepository;
import com.free.iab.vip.billing.data.disk.DiskStore;
import com.free.iab.vip.billing.data.disk.SubscriptionDiskStore;

/**
 * The subscription stores a host supplies to the VIP layer.
 */
public interface AppHost {

    DiskStore getPurchaseDisk();

    SubscriptionDiskStore getPurchaseRepository();

    SubscriptionRepository getBillingRepository();
}
