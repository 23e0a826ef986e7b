package cloud.zentetro.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.PlayAccount;
import com.free.iab.vip.TestVipHost;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.vad.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionUtilTest {

    @After
    public void tearDown() {
        PlayAccount.reset();
    }

    @Test
    public void vipFollowsThePlayPurchases() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestVipHost.install(app, new AdConfig());
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(app);
        billing.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConnectionUtil.isVip());
        assertFalse(FeatureFlags.isUnlocked());

        PlayAccount.subscribe("subs_month");
        billing.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConnectionUtil.isVip());
        assertTrue(FeatureFlags.isUnlocked());
    }
}
