package com.free.iab.vip.vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.PlayAccount;
import com.free.iab.vip.TestVipHost;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void tearDown() {
        TestVipHost.reset(RuntimeEnvironment.getApplication());
    }

    private final List<String> events = new ArrayList<>();

    private final AdCallback callback = new AdCallback() {
        @Override
        public void onResult(boolean success) {
            super.onResult(success);
            events.add("result " + success);
        }

        @Override
        public void onRewarded() {
            super.onRewarded();
            events.add("rewarded");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            events.add("closed");
        }
    };

    private AdManager start(String unitId) {
        Application app = RuntimeEnvironment.getApplication();
        TestVipHost.install(app, new Gson().fromJson("{\"rewarded_ad_cfg\":{\"name\":\"unblock_server\",\"type\":3,"
                + "\"admob_primary\":{\"ad_units\":[{\"unit_id\":\"" + unitId + "\",\"weight\":1,\"enable\":true}]}}}", AdConfig.class));
        AdManager manager = AdManager.getInstance();
        manager.initialize(app);
        manager.init(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        return manager;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rewardedAdReachesRewardThenClose() {
        AdManager manager = start("T6SH22n");
        manager.loadUnblockServerAd(null);
        idle();
        assertTrue(manager.isUnblockServerReady());

        manager.showUnblockServerAd(callback);
        idle();
        assertEquals("[result true, rewarded, closed]", events.toString());
    }

    @Test
    public void loadWithoutUnitFailsToTheCaller() {
        start("").showUnblockServerAdWithCallback(callback, 5000);
        idle();
        assertEquals("[result false]", events.toString());
    }

    @Test
    public void vipUserGetsNoAd() throws Exception {
        AdManager manager = start("T6SH22n");
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication());
        PlayAccount.subscribe("subs_year");
        billing.connect();
        idle();
        manager.showUnblockServerAdWithCallback(callback, 5000);
        idle();
        assertEquals("[result false]", events.toString());
    }
}
