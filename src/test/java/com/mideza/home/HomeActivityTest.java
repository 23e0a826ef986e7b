/*
 * End-to-end tests of the home screen, started through the launcher intent with a real VPN service
 * bound and a local VPN node listening on loopback. setUp clears the shared singletons and
 * purchases, builds the service, and stores a one-region server list that points at the node with
 * a 16-byte key; tearDown closes the node, destroys the service and clears the same state.
 * Commands the app sends to the service are not delivered automatically: deliverStartedService and
 * startedService read them from the application's started-service queue and pass them to the
 * service by hand, and awaitState polls the core-state LiveData. Several tests swap in
 * ApiHostApplication subclasses that change the cloud config before it is served, and texts
 * collects the visible text of a dialog so it can be searched.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import admob.AdMobHelper;

import apiserver.ApiServer;

import app.service.ConnectionStateChecker;
import app.state.AppStateHolder;

import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.util.TimeFormatUtil;
import cloud.zentetro.compat.moremenu.MoreMenuItemType;
import cloud.zentetro.compat.moremenu.SlideMenuBaseActivityTest;
import cloud.zentetro.compat.proxyapps.ProxyAppsSettingActivityExtV2;
import cloud.zentetro.compat.proxyapps.ProxyAppsSettingActivityExtV2Test;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;

import com.android.billingclient.api.PlayAccount;
import com.free.iab.vip.PromoteVipActivity;
import com.free.iab.vip.VipActivityV3;
import com.free.iab.vip.ad.custom.activity.CustomInterstitialAdActivity;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.network.SubscriptionApi;
import com.free.iab.vip.vad.AdManager;
import com.free.iab.vip.vad.AdManagerTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mideza.helper.UsageTimer;
import com.mideza.vpnmaster.ApiHostApplication;
import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import ipc.CoreServiceConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import response.ServerResponse;
import serverlist.ServerListProviderTest;
import store.ServerStore;
import vpnnode.LocalVpnNode;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The same 16 bytes key the local node and the stored server's Base64 password, so the two
     * must match for a connection.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that start commands can be delivered by hand and the service destroyed after the
     * test.
     */
    private ServiceController<VpnService> service;
    private LocalVpnNode node;

    @Before
    public void setUp() throws Exception {
        // Reset before as well as after, since earlier tests may have left the singletons holding
        // their own application.
        resetSingletons();
        PlayAccount.reset();
        // the host's part: the VPN service exists and binding to it gives its binder
        service = Robolectric.buildService(VpnService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                service.get().onBind(new Intent(app, VpnService.class)));
        // The node listens on a loopback port that saveRegion writes into the server entry; 20 is
        // passed as its second argument.
        node = new LocalVpnNode(KEY, 20);
        // The default region, United States with UUID us, is given without its closing brace, as
        // saveRegion requires.
        saveRegion("{\"name\":\"United States\",\"region\":\"US\",\"uuid\":\"us\"");
    }

    // the stored server list: the one region given (its JSON without the closing brace), on the node
    private void saveRegion(String region) {
        String server = "{\"addr\":\"127.0.0.1\",\"port\":" + node.getPort() + ",\"pass\":\""
                + Base64.encodeToString(KEY, Base64.NO_WRAP) + "\"}";
        // The region's open object is finished here: for example {"name":"United
        // States",...,"uuid":"us" becomes that object plus ,"servers":[...]}, then ]} closes the
        // groups array and the response.
        ServerStore.load(app).save(new Gson().fromJson("{\"code\":0,\"groups\":[" + region
                + ",\"servers\":[" + server + "]}]}", ServerResponse.class));
    }

    @After
    public void tearDown() throws Exception {
        // The node is closed and the service destroyed before the singletons that refer to them
        // are cleared.
        node.close();
        service.destroy();
        resetSingletons();
        PlayAccount.reset();
    }

    // singletons that hold another test's application (and its purchases)
    private static void resetSingletons() throws Exception {
        // The same reflective reset as in the selector tests, over five classes, including the
        // billing and subscription singletons that hold purchases.
        for (Class<?> c : new Class<?>[]{CoreServiceStateManager.class, CoreServiceConnection.class,
                AppStateHolder.class, BillingClientLifecycle.class, SubscriptionApi.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    // the launcher as the manifest starts it
    private HomeActivity start(int action) {
        return launch(action).get();
    }

    private ActivityController<HomeActivity> launch(int action) {
        // The launch intent for this package targets the manifest's launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An action of 0 adds no extra, which matches the extra's default of 0 on the reading
        // side.
        if (action != 0) intent.putExtra("key_extra_action", action);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // The idle runs the work the activity posted while starting, so callers see the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    // the host's part: deliver to the service what the app started (skipping the bind intent)
    private void deliverStartedService() {
        Intent intent;
        do {
            // Takes started services in order, skipping those without extras, such as the bind
            // intent. assertNotNull fails if the queue runs out before a command is found.
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(intent);
        } while (intent.getExtras() == null);
        // The command is delivered with flags 0 and start ID 1.
        service.withIntent(intent).startCommand(0, 1);
    }

    private void awaitState(int state) throws Exception {
        // Polls up to 1500 times with 20 ms sleeps, about 30 seconds. Idling first delivers any
        // posted LiveData value before it is read.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CoreServiceState s = CoreServiceStateManager.getInstance(app).getStateLiveData().getValue();
            // A null value, before any state was posted, counts as not yet reached.
            if (s != null && s.getState() == state) return;
            Thread.sleep(20);
        }
        throw new AssertionError("state " + state + " not reached");
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The device's part: the app's byte counters, which a test moves on as traffic passes. */
    @Implements(android.net.TrafficStats.class)
    public static class DeviceTraffic {
        /**
         * Static, so the test changes it directly; each later read of the download counter returns
         * the new total.
         */
        static long received;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return received;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            // Upload is always zero, so only the download total shows up in the traffic text.
            return 0;
        }
    }

    @Test
    @Config(shadows = DeviceTraffic.class)
    public void connectReachesConnectedAndDisconnectGoesBack() throws Exception {
        HomeActivity activity = start(0);
        connect(activity);
        awaitState(ConnectionStateChecker.CONNECTED);
        assertEquals(app.getString(R.string.home_state_connected), text(activity, R.id.status_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connected_view).getVisibility());
        // 5,000,000 more bytes are received, and two seconds of looper time let the traffic
        // display refresh.
        DeviceTraffic.received += 5_000_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The expected text is formatted with the same platform Formatter, so it matches whatever
        // the locale renders.
        String download = Formatter.formatFileSize(app, 5_000_000);
        assertTrue(text(activity, R.id.traffic_text).contains(download));

        // Tapping connect while connected asks for confirmation, and the AlertDialog's positive
        // button confirms the disconnect.
        activity.findViewById(R.id.connect_ripple).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The disconnect command is delivered to the service by hand, like the connect command.
        deliverStartedService();
        awaitState(ConnectionStateChecker.STOPPED);
        assertEquals(app.getString(R.string.home_state_disconnected), text(activity, R.id.status_text));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the connection report
        // The report lists the downloaded amount.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(download));
    }

    @Test
    public void startProbeFailingWhileConnectedWarnsNetworkIsUnstable() throws Exception {
        connect(start(0));
        awaitState(ConnectionStateChecker.CONNECTED);
        // The API server is started and stopped at once, so the probe made at the next start finds
        // nothing answering.
        ServerListProviderTest.startServer(app).stop(); // the API server is down
        // A second home screen is opened while the VPN is still connected.
        start(0);
        String shown = "";
        for (int i = 0; i < 1500 && !shown.contains("Network is unstable"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = "";
            // The text of every dialog shown so far is rebuilt on each round, so a warning in any
            // of them is found.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) shown += texts(dialog.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("Network is unstable"));
    }

    @Test
    public void pickedRegionIsShown() throws Exception {
        HomeActivity activity = start(0);
        RecyclerView list = activity.findViewById(R.id.server_recycler_view);
        // measure(0, 0) uses UNSPECIFIED specs; a 1000-pixel layout then creates the row for the
        // single stored region.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("United States", text(activity, R.id.server_name_text));
    }

    @Test
    public void vipButtonOffersPurchaseToUnpaidUser() {
        HomeActivity activity = start(0);
        activity.findViewById(R.id.vip_button).performClick();
        // With no purchases, the VIP button starts the trial screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.free.iab.vip.TryVipActivity", next.getComponent().getClassName());
    }

    @Test
    @Config(application = ApiHostApplication.class)
    public void startFetchesCloudConfigAndBannerShowsToFreeUserOnly() throws Exception {
        ApiHostApplication.awaitCloudConfig(app);
        HomeActivity free = start(0);
        // The free user sees the banner. Three more seconds let the rewarded placement from the
        // config take effect.
        assertEquals(View.VISIBLE, free.findViewById(R.id.banner_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the config's rewarded placement offers more time for an ad
        assertEquals(View.VISIBLE, free.findViewById(R.id.second_reward_view).getVisibility());

        // After subscribing, refresh() reads purchases again; a new home screen then hides the
        // banner, since the first one was built while the user was unpaid.
        PlayAccount.subscribe("subs_month");
        BillingClientLifecycle.getInstance(app).refresh(); // the purchases read again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, start(0).findViewById(R.id.banner_container).getVisibility());
    }

    /** The host of a cloud config that turns the promotion on. */
    public static class PromotingHost extends ApiHostApplication {
        @Override
        protected String data() throws Exception {
            // Only the show_promote value in the fetched data changes, from 0 to 1.
            return super.data().replace("\"show_promote\": 0", "\"show_promote\": 1");
        }
    }

    @Test
    @Config(application = PromotingHost.class)
    public void promotionOpensAtStartWithStorePriceAndBuyEndsUnpaid() throws Exception {
        ApiHostApplication.awaitCloudConfig(app);
        // With the promotion on, starting home opens the promotion screen, which is then built
        // from that intent.
        Intent next = shadowOf(start(0)).getNextStartedActivity();
        assertEquals(PromoteVipActivity.class.getName(), next.getComponent().getClassName());
        PromoteVipActivity promote = Robolectric.buildActivity(PromoteVipActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The plan detail ends with the monthly store price, $9.99/M.
        assertTrue(text(promote, R.id.plan_detail_tv).endsWith("$9.99/M"));

        // Buying does not complete, so the user stays unpaid and the screen stays open.
        promote.findViewById(R.id.mt_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConnectionUtil.isVip());
        assertFalse(promote.isFinishing());
    }

    @Test
    @Config(application = ApiHostApplication.class)
    public void addTimeRewardIsApplied() throws Exception {
        // the ad config the app's server sends: a rewarded unit (served by the ad stand-in)
        ApiHostApplication.awaitCloudConfig(app);
        HomeActivity activity = start(0);
        // Read before the reward; null counts as zero in the expected value below.
        Long left = UsageTimer.getInstance().getRemainingData().getValue();
        // The first reward view opens a dialog. Its negative_rl button plays the ad, and three
        // seconds of looper time let it run before positive_tv claims the reward.
        activity.findViewById(R.id.first_reward_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.negative_rl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.positive_tv).performClick();
        // the ad's reward doubles the 30 minutes
        assertEquals(TimeFormatUtil.formatClock((left == null ? 0 : left) + 60 * TimeFormatUtil.MINUTE_MILLIS),
                text(activity, R.id.remaining_text));
    }

    // the time left that home shows, to the nearest minute
    private long minutesLeft(Activity activity) {
        // The text is HH:MM:SS. For example, 00:19:58 is 1198 seconds, and 1198 / 60.0 = 19.97
        // rounds to 20.
        String[] hms = text(activity, R.id.remaining_text).split(":");
        return Math.round((Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2])) / 60.0);
    }

    @Test
    @Config(application = ApiHostApplication.class)
    public void connectedFreeUserEarnsTimeFromBothAds() throws Exception {
        ApiHostApplication.awaitCloudConfig(app);
        HomeActivity activity = start(0);
        connect(activity);
        awaitState(ConnectionStateChecker.CONNECTED);
        // A fresh connection starts with 20 minutes.
        assertEquals(20, minutesLeft(activity));

        // the add-time dialog's ad, from the placement's unit for while the VPN is on: 30 minutes, doubled
        activity.findViewById(R.id.first_reward_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negative_rl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.positive_tv).performClick();
        // 20 + 60 = 80 minutes.
        assertEquals(80, minutesLeft(activity));

        // the rewarded option: 60 minutes, doubled
        activity.findViewById(R.id.second_reward_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        // The second reward is 60 minutes doubled, so 80 + 120 = 200.
        assertEquals(200, minutesLeft(activity));
    }

    @Test
    @Config(application = AdManagerTest.NoUnitHost.class)
    public void vipDialogVideoConnectsTheVipRegionForFreeUser() throws Exception {
        // The stored list now holds only a VIP region, Japan with UUID jp, in place of the
        // default.
        saveRegion("{\"name\":\"Japan\",\"region\":\"JP\",\"uuid\":\"jp\",\"vip\":1");
        ApiHostApplication.awaitCloudConfig(app);
        HomeActivity home = start(0);
        // The server row opens the selector, which is built from the started intent.
        home.findViewById(R.id.server_ripple).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        VPNServerSelectorActivityV5 selector = Robolectric.buildActivity(VPNServerSelectorActivityV5.class, opened).setup().get();
        RecyclerView list = selector.findViewById(R.id.select_servers_list_rv);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // Japan, after the smart entry
        shadowOf(Looper.getMainLooper()).idle();
        // no unblock video can be had: the VIP dialog offers the rewarded one
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("jp", ServerSelector.getRegionUuid(app));
        assertTrue(selector.isFinishing());
        // Picking the region also sends a connect command, which is delivered by hand before the
        // connection is awaited.
        deliverStartedService();
        awaitState(ConnectionStateChecker.CONNECTED);
    }

    /** The host of a cloud config whose connected placement has a house ad and no network unit that loads. */
    public static class HouseAdHost extends ApiHostApplication {
        @Override
        protected String data() throws Exception {
            // The served config is parsed and only its interstitial_ad_cfg section under cloud is
            // edited.
            JsonObject data = JsonParser.parseString(super.data()).getAsJsonObject();
            JsonObject connected = data.getAsJsonObject("cloud").getAsJsonObject("interstitial_ad_cfg");
            // The secondary network unit is removed, the primary keeps a single unit with an empty
            // ID, and a house ad config is added.
            connected.remove("admob_secondary");
            connected.add("admob_primary", JsonParser.parseString("{\"ad_units\":[{\"unit_id\":\"\",\"weight\":1,\"enable\":true}]}"));
            connected.add("custom_ad_cfg", JsonParser.parseString("{\"sid\":\"house-vip\",\"title\":\"Go VIP\"}"));
            return data.toString();
        }
    }

    @Test
    @Config(application = HouseAdHost.class)
    public void connectedAdFallsBackToTheHouseAd() throws Exception {
        ApiHostApplication.awaitCloudConfig(app);
        connect(start(0));
        awaitState(ConnectionStateChecker.CONNECTED);
        // Two seconds after connecting, the house ad has not started yet. startedActivities
        // empties the queue, so the second check sees only starts made after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(startedActivities().contains(CustomInterstitialAdActivity.class.getName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the load's deadline
        // After two more seconds the house ad activity has started.
        assertTrue(startedActivities().contains(CustomInterstitialAdActivity.class.getName()));
    }

    private String startedActivities() {
        StringBuilder all = new StringBuilder();
        // Reads the queue until it is empty; the component's string form contains the class name
        // being searched for.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            all.append(next.getComponent()).append('\n');
        }
        return all.toString();
    }

    // a sandbox of its own (its instrumentation is no other test's): the process lifecycle starts
    // fresh, as in a new process
    @Test
    @Config(application = ApiHostApplication.class, instrumentedPackages = "androidx.lifecycle")
    public void returnToTheAppShowsTheAppOpenAd() throws Exception {
        ApiHostApplication.awaitCloudConfig(app);
        ActivityController<HomeActivity> home = launch(0);
        // The app-open ad is loaded while home starts.
        Object ad = appOpenAd();
        assertNotNull(ad);
        home.pause().stop(); // the user leaves the app
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Leaving the app does not use up the loaded ad.
        assertSame(ad, appOpenAd());
        home.restart().start().resume(); // and comes back
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back shows that ad and loads a new one in its place.
        assertNotSame(ad, appOpenAd()); // shown, and the next one loaded
        assertNotNull(appOpenAd());
    }

    private static Object appOpenAd() throws Exception {
        // Reads the private appOpenAd field of the AdManager's AdMob helper by reflection; a
        // renamed field makes this throw.
        java.lang.reflect.Field ad = AdMobHelper.class.getDeclaredField("appOpenAd");
        ad.setAccessible(true);
        return ad.get(AdManager.getInstance().getAdMobHelper());
    }

    @Test
    public void speedTestResultIsShown() throws Exception {
        // the host's part: the network's HTTP proxy, on this machine, answers the probe
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accepts one connection, reads request lines until the blank line that ends the
            // headers, and answers 204 No Content. At end of stream readLine returns null, and the
            // resulting exception is swallowed by the catch.
            new Thread(() -> {
                try (Socket s = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!in.readLine().isEmpty()) ;
                    s.getOutputStream().write("HTTP/1.1 204 No Content\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            // These system properties send java.net HTTP requests through the local listener. They
            // are cleared in the finally block so later tests do not use it.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            try {
                HomeActivity activity = start(0);
                activity.findViewById(R.id.speed_test_ripple).performClick();
                String shown = "";
                // Polls about 30 seconds until the latest dialog shows the result text.
                for (int i = 0; i < 1500 && !shown.contains("Response time"); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                    shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                }
                // Only the part of the formatted string before its first colon is compared, so the
                // measured time itself does not matter.
                assertTrue(shown, shown.contains(app.getString(R.string.vpn_connect_test_connect, 0L).split(":")[0]));
            } finally {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
        }
    }

    private static String texts(View v) {
        // A TextView gives its text plus a newline; a ViewGroup gives its children's texts
        // depth-first; any other view gives an empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void menuVipOpensPurchaseAndVipResumeReadsPurchasesAgain() throws Exception {
        HomeActivity activity = start(0);
        // The menu helper from the slide-menu tests finds the VIP row in the home screen's menu.
        SlideMenuBaseActivityTest.item(activity, MoreMenuItemType.VIP).performClick();
        assertEquals(VipActivityV3.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Owning the subscription does not make the user VIP until VIP_RESUME reads the purchases
        // again.
        PlayAccount.subscribe("subs_month");
        assertFalse(ConnectionUtil.isVip());
        SlideMenuBaseActivityTest.item(activity, MoreMenuItemType.VIP_RESUME).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConnectionUtil.isVip());
    }

    @Test
    public void fasterServerNotificationOpensSelector() {
        // Action 10005 is the one the faster-server notification sends. It opens the selector with
        // the :action_show_b_s action.
        HomeActivity activity = start(10005);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("cloud.zentetro.compat.selector.VPNServerSelectorActivityV5", next.getComponent().getClassName());
        assertEquals(":action_show_b_s", next.getAction());
    }

    // Connect, and the host's part: the user allows the VPN
    private void allowVpn(HomeActivity activity) {
        // Connect starts the system VPN consent screen for a result, and answering it with
        // RESULT_OK stands for the user allowing the VPN.
        activity.findViewById(R.id.connect_ripple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect(HomeActivity activity) {
        // Allowing the VPN makes the app send a connect command, which is then delivered to the
        // service.
        allowVpn(activity);
        deliverStartedService();
    }

    // the host's part: minutes pass, once the app's scheduled work is in place
    private void passMinutes(int minutes) throws Exception {
        // Waits until the unique work used_up_action_worker can be queried, then moves the looper
        // clock on by the given minutes.
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("used_up_action_worker").get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    // what the app (or its scheduled work) sent the service within the given seconds, if anything
    private Intent startedService(int seconds) throws Exception {
        // Up to fifty rounds per second, sleeping 20 ms only when the queue is empty. It returns
        // the first intent that has extras, so the bind intent is skipped, and null if none came
        // in time.
        for (int i = 0; i < seconds * 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && intent.getExtras() != null) return intent;
            if (intent == null) Thread.sleep(20);
        }
        return null;
    }

    // the host's part: WorkManager reads the clock that Robolectric's passing time moves
    @Test
    @Config(instrumentedPackages = "androidx.work")
    public void freeTimeEndsTheConnectionAndAddedTimeMovesTheEnd() throws Exception {
        HomeActivity activity = start(0);
        connect(activity);
        awaitState(ConnectionStateChecker.CONNECTED);
        passMinutes(20);
        // After the 20 free minutes the scheduled work sends a command, which is delivered with
        // start ID 2 and stops the connection.
        service.withIntent(startedService(30)).startCommand(0, 2);
        awaitState(ConnectionStateChecker.STOPPED);
        assertEquals(app.getString(R.string.home_state_disconnected), text(activity, R.id.status_text));

        connect(activity);
        awaitState(ConnectionStateChecker.CONNECTED);
        activity.findViewById(R.id.first_reward_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 30 minutes more, added while connected.
        dialog.findViewById(R.id.positive_tv).performClick(); // 30 minutes more
        passMinutes(20);
        // With the added time, nothing is sent 20 minutes later.
        assertNull(startedService(1));
        passMinutes(30);
        // After 30 more minutes the end has come and a command is sent.
        assertNotNull(startedService(30));
    }

    @Test
    public void connectWithNoListOpensSelectorWhichFetches() throws Exception {
        // A stored response with no groups leaves nothing to connect to.
        ServerStore.load(app).save(new Gson().fromJson("{\"code\":0,\"groups\":[]}", ServerResponse.class));
        // The local API server with its default data, which lists four groups.
        ApiServer server = ServerListProviderTest.startServer(app);
        try {
            // Connecting with no list opens the selector, which fetches the list from the server.
            allowVpn(start(0));
            Intent selector = shadowOf(app).getNextStartedActivity();
            assertEquals(new ComponentName(app, VPNServerSelectorActivityV5.class), selector.getComponent());
            Robolectric.buildActivity(VPNServerSelectorActivityV5.class, selector).setup();
            // Polls about 30 seconds until the fetched groups are stored.
            for (int i = 0; i < 1500 && ServerSelector.getGroups(app) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4, ServerSelector.getGroups(app).size());
        } finally {
            server.stop();
        }
    }

    private long failureDialogs() {
        // Counts every dialog shown so far whose text contains the core service error title.
        String title = app.getString(R.string.core_service_error_dialog_title);
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> texts(d.getWindow().getDecorView()).contains(title)).count();
    }

    @Test
    public void newScreenAfterFailureShowsNoDialog() throws Exception {
        // With the node closed nothing answers on its port, so the connection fails and stops.
        node.close(); // the node is down: the connection fails
        connect(start(0));
        awaitState(ConnectionStateChecker.STOPPED);
        assertEquals(1, failureDialogs());
        // A second home screen must not show the failure dialog again.
        start(0);
        assertEquals(1, failureDialogs());
    }

    @Test
    public void newScreenWhileConnectedKeepsTheTimeLeft() throws Exception {
        connect(start(0));
        awaitState(ConnectionStateChecker.CONNECTED);
        // Five of the 20 free minutes pass while connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Action 4 is the one sent when home is opened from the VPN notification.
        HomeActivity opened = start(4); // from the VPN notification
        String left = text(opened, R.id.remaining_text); // 15 minutes, to the timer's tick
        // Fixed-width HH:MM:SS strings order correctly when compared as text, so this checks a
        // value from 00:14:58 to 00:15:00.
        assertTrue(left, left.compareTo("00:14:58") >= 0 && left.compareTo("00:15:00") <= 0);
    }

    @Test
    public void proxyAppsLeftUnchangedKeepTheConnection() throws Exception {
        // One app is picked, and stopping the screen saves it before connecting.
        ActivityController<ProxyAppsSettingActivityExtV2> proxyApps = ProxyAppsSettingActivityExtV2Test.pickOneApp(app);
        proxyApps.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the reconnect check's delay
        connect(start(0));
        awaitState(ConnectionStateChecker.CONNECTED);

        // Reopening the screen and leaving it without a change must not send the service any
        // command within one second.
        proxyApps.restart().resume().pause().stop(); // back to the list, and left with no change
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(startedService(1));
    }
}
