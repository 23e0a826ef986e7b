/*
 * Tests AdManager against the cloud config the application fetched at start: a rewarded ad loads
 * and reports result, reward and close in order; a banner load reaches its listener; an empty ad
 * unit makes the load fail to the caller; and a subscriber gets no ad. The start helper waits for
 * the config, binds the VPN service, and initialises the AdManager singleton with a new activity.
 * The shared callback appends each event it receives to events, and tearDown clears owned
 * purchases and the billing LiveData so no test sees another's subscription.
 */
package com.free.iab.vip.vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.PlayAccount;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.presenter.AdPresenterBinder;
import com.free.iab.vip.ad.presenter.BannerAdPresenter;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.mideza.vpnmaster.ApiHostApplication;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import remote.Analytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void tearDown() {
        // The billing singleton keeps its purchases across tests, so both the owned list and the
        // LiveData are cleared.
        PlayAccount.reset();
        BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication()).purchases.setValue(null);
    }

    /** The host of a cloud config whose rewarded placement names no unit. */
    public static class NoUnitHost extends ApiHostApplication {
        @Override
        protected String data() throws Exception {
            // The replacement is literal, so it needs the base data's exact spacing and text; if
            // nothing matches the data is returned unchanged.
            return super.data().replace("\"unblock_server\", \"type\": 3, \"admob_primary\": {\"ad_units\": [{\"unit_id\": \"T6SH22n\"",
                    "\"unblock_server\", \"type\": 3, \"admob_primary\": {\"ad_units\": [{\"unit_id\": \"\"");
        }
    }

    /**
     * One list per test instance, in the order the callbacks arrive.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each override calls the base method first, so AdCallback's own behaviour still runs before
     * the event is recorded.
     */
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

    // the home screen's part: ads start on the config that the app's start fetched
    private AdManager start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config must be loaded before init, since the ads are set up from it.
        ApiHostApplication.awaitCloudConfig(app);
        // the host's part: the VPN service that the app asks about its connection exists
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                Robolectric.buildService(VpnService.class).create().get().onBind(new Intent(app, VpnService.class)));
        // AdManager is a singleton; init gives it a new activity to load and show ads in.
        AdManager manager = AdManager.getInstance();
        manager.init(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        return manager;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    @Config(application = ApiHostApplication.class)
    public void rewardedAdReachesRewardThenClose() throws Exception {
        AdManager manager = start();
        // The unblock-server ad is loaded with no listener, and the idle lets the load finish.
        manager.loadUnblockServerAd(null);
        idle();
        assertTrue(manager.isUnblockServerReady());

        manager.showUnblockServerAd(callback);
        idle();
        // A successful show reports the result first, then the reward, then the close.
        assertEquals("[result true, rewarded, closed]", events.toString());
    }

    @Test
    @Config(application = ApiHostApplication.class)
    public void bannerLoadTellsItsListener() throws Exception {
        start();
        BannerAdPresenter presenter = new BannerAdPresenter(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // The banner presenter is bound to the banner section of the loaded config, with false as
        // the third argument.
        AdPresenterBinder.bind(presenter, Analytics.getInstance().getVadConfig().getBannerConfig(), false);
        // The listener records each unit's load outcome, and at least one successful load is
        // expected.
        presenter.loadAll((unit, loaded) -> events.add("banner " + loaded));
        idle();
        assertTrue(events.toString(), events.contains("banner true"));
    }

    @Test
    @Config(application = NoUnitHost.class)
    public void loadWithoutUnitFailsToTheCaller() throws Exception {
        // With no unit to load, showing with a callback (5000 as its second argument) gives only a
        // failed result: no reward and no close.
        start().showUnblockServerAdWithCallback(callback, 5000);
        idle();
        assertEquals("[result false]", events.toString());
    }

    @Test
    @Config(application = ApiHostApplication.class)
    public void vipUserGetsNoAd() throws Exception {
        AdManager manager = start();
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication());
        // The yearly subscription counts only after connect() reads purchases again, and then
        // showing gives only a failed result.
        PlayAccount.subscribe("subs_year");
        billing.connect();
        idle();
        manager.showUnblockServerAdWithCallback(callback, 5000);
        idle();
        assertEquals("[result false]", events.toString());
    }
}
