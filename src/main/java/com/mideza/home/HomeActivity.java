/*
 * Runs the home screen of the VPN client: it shows the service state, traffic, the chosen region
 * and two server lists, and offers extra connection time backed by rewarded, interstitial and
 * connected ads. Service states reach onCoreStateChanged, which swaps observers by state and calls
 * showState; showState runs onConnected or showDisconnected once per change, and those drive the
 * shared UsageTimer and the time-warning notification. Dialog actions and ad callbacks in this
 * package reach private members only through the static forwarders, and they share the
 * rewardGranted flag, which an ad's start sets and each use of the reward clears. onCreate must
 * find the views and fetch the service objects before initEvent wires listeners and observers.
 */
package com.mideza.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.VpnService;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.ads.config.AdConfig;
import app.flags.CountryFlagLoader;
import app.nav.Navigator;
import app.theme.MenuTheme;
import app.usedup.UsedUpScheduler;
import app.service.ConnectionStateChecker;
import app.service.ServiceErrorCodes;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.base.widget.MaterialRippleLayout;
import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.app.StartupChecker;
import cloud.zentetro.common.app.UpdateChecker;
import cloud.zentetro.common.dialog.CommonDialog;
import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.report.reporter.ScreenReporter;
import cloud.zentetro.common.util.ConsentHelper;
import cloud.zentetro.common.util.TimeFormatUtil;
import cloud.zentetro.common.widget.GdprConsentDialog;
import cloud.zentetro.compat.base.SlideMenuBaseActivityWrapIronSrc;
import cloud.zentetro.compat.moremenu.MoreMenuFactory;
import cloud.zentetro.compat.moremenu.MoreMenuItemType;
import cloud.zentetro.compat.selector.ServerSelectorAdapter;
import cloud.zentetro.compat.selector.ServerSelectorV5Adapter;
import cloud.zentetro.compat.selector.ServerSelectorViewModel;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;
import cloud.zentetro.compat.speed.ConnectivityTester;
import cloud.zentetro.compat.vpn.dialog.ConnectionReportDialog;
import cloud.zentetro.core.notification.CommonNotificationPresenter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.free.iab.vip.PromoteVipActivity;
import com.free.iab.vip.VipActivityV3;
import com.free.iab.vip.VipFlowHelper;
import com.free.iab.vip.ad.presenter.AdPresenterBinder;
import com.free.iab.vip.ad.presenter.BannerAdPresenter;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.ui.SubscriptionViewModel;
import com.free.iab.vip.vad.AdManager;
import com.mideza.helper.AdLoadingHelper;
import com.mideza.helper.DisconnectDialogHelper;
import com.mideza.helper.UsageTimer;
import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;

import events.SelectorEvents;
import prefs.AppPreferences;
import remote.Analytics;
import listener.ServerSelectListener;

import app.state.AppStateHolder;

import analytics.EventTracker;

import vpn.connect.VpnConnector;

import java.util.List;

import np.dcc.protect.EntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen activity. The Java methods route clicks, observer callbacks and state updates, and
 * the static forwarders below let the dialog listeners in this package reach private members. The
 * native declarations left at the end are the ones nothing reaches.
 */
public class HomeActivity extends SlideMenuBaseActivityWrapIronSrc implements ServerSelectListener {

    /**
     * Holds the last activity to be created or resumed. onDestroy clears it only while it still
     * points at the activity being destroyed, so a newer instance keeps its reference; getInstance
     * can still return null.
     */
    private static HomeActivity instance;

    /**
     * Shared by the real permission result and the direct onActivityResult calls in prepareVpn;
     * results with any other code only reach super.
     */
    private static final int REQUEST_CODE_VPN = 10001;

    private MaterialRippleLayout statusRipple;
    private MaterialRippleLayout connectRipple;
    private View speedTestContainer;
    private MaterialRippleLayout vipButton;
    private MaterialRippleLayout serverRipple;
    private View firstRewardView;
    private View secondRewardView;
    private TextView timeText;
    private TextView expiryText;
    private ImageView statusIcon;
    private View vipContainer;
    private TextView remainingText;
    private TextView durationText;
    private ImageView ipIcon;
    private MaterialRippleLayout menuRipple;
    private MaterialRippleLayout speedTestRipple;
    private ImageView trafficIcon;
    private TextView trafficText;
    private TextView speedText;
    private ImageView speedIcon;
    private ViewGroup adHost;
    private BillingClientLifecycle billingLifecycle;
    private SubscriptionViewModel vipPurchaseView;
    private BannerAdPresenter adPresenter;
    private TextView titleText;
    private View headerView;
    private ImageView menuIcon;
    private TextView statusText;
    private ServerSelectorAdapter selectorPopup;
    private MaterialRippleLayout boostRipple;
    private View connectButtonHolder;
    private View disconnectedView;
    private View connectingView;
    private YoYo.YoYoString pulseAnimation;
    private View connectedView;
    private RecyclerView serverRecyclerView;
    private ServerSelectorV5Adapter serverAdapter;
    private View vipBadge;
    private LoadingCircleView loadingCircle;
    private View settingsContainer;
    private View adContainer;
    private View nativeAdContainer;
    private GdprConsentDialog consentDialog;
    private TextView versionText;
    private TextView boostText;
    private View bannerContainer;
    private View rewardContainer;
    private TextView rewardText;
    private TextView rewardStatusText;
    private TextView ipText;
    private TextView serverNameText;
    private ImageView protectionIcon;

    /**
     * Result of the last VPN permission check: true only when onActivityResult saw RESULT_OK for
     * REQUEST_CODE_VPN.
     */
    private boolean vpnPrepared = false;

    /**
     * Set in onCreate before initEvent registers the state observer; every observer swap in
     * onCoreStateChanged goes through these two.
     */
    private CoreServiceStateManager coreService = null;
    private AppStateHolder subscriptionManager = null;

    /**
     * Built on the first speed-test click and reused for later tests.
     */
    private ConnectivityTester speedTestHelper = null;

    private CountdownHelper connectCountdown = null;
    /**
     * Built in onCreate and started by each new connection in onConnected; it works on
     * rewardStatusText and hides it when it finishes.
     */
    private CountdownHelper adCountdown = null;

    /**
     * Factor for ad-backed rewards: with 2, the 30-minute option gives 60 minutes and the
     * 60-minute one 120. It also supplies the "xN" in the result titles and the watch-ad button
     * text.
     */
    private int rewardMultiplier = 2;
    /**
     * Set true when a rewarded ad starts and cleared once its time is applied; the dialog actions
     * read it to tell a watched ad from a plain button press.
     */
    private boolean rewardGranted = false;

    /**
     * Attached only while connected; each TrafficStats update is passed on to showTraffic.
     */
    private Observer<TrafficStats> trafficStatsObserver = new Observer<TrafficStats>() {
        @Override
        public void onChanged(TrafficStats trafficStats) {
            forwardTrafficStats(HomeActivity.this, trafficStats);
        }
    };

    /**
     * Attached only in the disconnected branch of onCoreStateChanged. Each code value is looked up
     * through ServerSelector and the group is passed to showRegion.
     */
    private Observer<String> connectionInfoObserver = (@NonNull String codes) -> {
        ServerGroup group = ServerSelector.findGroup(HomeActivity.this, codes);
        forwardApplyServerGroup(HomeActivity.this, group);
    };

    /**
     * Attached only while connected; each server the service reports fills the address text and
     * the region.
     */
    private Observer<VPNServer> serverObserver = server -> onServerSelected(server);

    private boolean adWatched = false;

    YoYo.YoYoString headerAnimation = null;
    YoYo.YoYoString connectAnimation = null;
    YoYo.YoYoString buttonAnimation = null;
    YoYo.YoYoString statusAnimation = null;

    private BroadcastReceiver receiver = null;

    private MutableLiveData<Boolean> adStateLiveData = new MutableLiveData<>();

    /**
     * Minutes of connection time that the two add-time options give.
     */
    private static final int[] REWARD_MINUTES = {30, 60};

    /**
     * Splits the stored server groups into a free and a VIP list; its two LiveData feed the two
     * adapters through the list observers registered in initEvent.
     */
    private ServerSelectorViewModel serverListModel;
    /**
     * Last state for which the per-change jobs in showState ran; -1 means none has been shown yet,
     * which showState reads as a state reached before the screen opened.
     */
    private int shownState = -1;
    /**
     * Start of the current session in milliseconds; 0 means there is no session to report, and
     * showDisconnected sets it back to 0 after reporting.
     */
    private long connectedAt;
    /**
     * Latest download and upload totals kept by showTraffic; the disconnect report reads them
     * before showTraffic(null) zeroes them.
     */
    private long lastRx;
    private long lastTx;

    // Binds the native bodies of this class's methods.
    static {
        EntryPoint.stub(23);
    }

    /**
     * Null states are dropped. LiveData ignores a second observe of the same observer by the same
     * owner, so repeated connected or disconnected states do not stack observers.
     */
    private void onCoreStateChanged(CoreServiceState state) {
        if (null == state) {
            return;
        }

        // For this error the state is shown as-is, without touching the observers.
        if (state.getErrorCode() == ServiceErrorCodes.BLOCKING_ERROR) {
            showState(state.getState(), state.getErrorCode(), state.getProgress());
            return;
        }

        // Connected: traffic and current-server updates start, the secondary LiveData stops
        // driving the region display, and the server list is hidden.
        if (ConnectionStateChecker.isConnectedState(state.getState())) {
            coreService.getTrafficLiveData().observe(this, trafficStatsObserver);
            coreService.fetchCurrentServer().observe(this, serverObserver);
            subscriptionManager.getSecondaryLiveData().removeObserver(connectionInfoObserver);
            EventTracker.setActive(true);
            RatingDialog.incrementLaunchCount(this);
            hideServerList();
            VpnConnector.setIgnoreFilter(false);
        }

        // Disconnected: the reverse swap, so the region shown comes from the secondary LiveData
        // instead of the live server.
        if (ConnectionStateChecker.isDisconnectedState(state.getState())) {
            coreService.getTrafficLiveData().removeObserver(trafficStatsObserver);
            coreService.fetchCurrentServer().removeObserver(serverObserver);
            subscriptionManager.getSecondaryLiveData().observe(this, connectionInfoObserver);
            EventTracker.setActive(false);
        }

        showState(state.getState(), state.getErrorCode(), state.getProgress());

        if (ConnectionStateChecker.isDisconnectedState(state.getState())) {
            // Passes null to showTraffic, the same method that traffic updates reach through
            // forwardTrafficStats. After showState, whose disconnect report takes the session's
            // totals.
            showTraffic(null);
        }
    }

    private void handleServerList(List list) {
        setListServers(list);
    }

    private void handleNodeList(List list) {
        setPopupServers(list);
    }

    /**
     * VpnService.prepare returns null once permission has been granted and an Intent while the
     * user still has to consent; an exception is treated as a refusal. All three paths end in
     * onActivityResult, so the connect step lives in one place.
     */
    private void prepareVpn() {
        Intent intent;
        try {
            intent = VpnService.prepare(this);
        } catch (Exception e) {
            onActivityResult(REQUEST_CODE_VPN, RESULT_CANCELED, null);
            return;
        }
        if (intent != null) {
            // The system consent screen answers later through onActivityResult with
            // REQUEST_CODE_VPN.
            ActivityUtils.startActivityForResult(this, intent, REQUEST_CODE_VPN);
        } else {
            onActivityResult(REQUEST_CODE_VPN, RESULT_OK, null);
        }
    }

    private void onVipBadgeClick(View v) {
        VipFlowHelper.saveDefaultServer(this);
    }

    private void onMenuIconClick(View v) {
        openSlideMenu();
    }

    private void onSpeedClick(View v) {
        showSpeedBoostDialog();
    }

    private void onServerResetClick(View v) {
        // A null action opens the selector with no preset action, unlike the notification path in
        // handleAction.
        openServerSelector(null);
    }

    private void onSettingsButtonClick(View v) {
        openProxyApps();
    }

    /**
     * Without the unlock flag, a current group that is VIP-only or limited only saves the default
     * server and stops. Every other case starts a purchase (the purchase flow takes no server from
     * here: the service's server is of another type). Both paths report the entry under "home".
     */
    private void onVipButtonClick(View v) {
        if (!FeatureFlags.isUnlocked()) {
            ServerGroup group = ServerSelector.getSelectedGroup(this);
            if (group.isVipOnly() || group.isLimited()) {
                VipFlowHelper.saveDefaultServer(this);
                ScreenReporter.reportVipEntry(this, "home");
                return;
            }
        }
        ScreenReporter.reportVipEntry(this, "home");
        VipFlowHelper.startPurchase(this, null);
    }

    /**
     * Only the VIP and VIP_RESUME items are handled here; any other type is ignored.
     */
    private void onMoreMenuItemSelected(MoreMenuItemType type) {
        if (type == MoreMenuItemType.VIP) {
            openVipPage();
            return;
        }
        if (type == MoreMenuItemType.VIP_RESUME) {
            restorePurchases();
        }
    }

    private void onSpeedTestClick(View v) {
        if (speedTestHelper == null) {
            // The tester's primary action leads to the test-connection ad through
            // onSpeedTestFinished.
            speedTestHelper = new ConnectivityTester(this, new DialogActionListener() {
                @Override
                public void onPrimary() {
                    onSpeedTestFinished(HomeActivity.this);
                }
            });
        }
        speedTestHelper.startTest();
    }

    /**
     * The server's region uuid is mapped to a ServerGroup and passed to showRegion.
     */
    private void onServerSelected(VPNServer server) {
        if (null == server) {
            return;
        }

        // The address is shown even when the region uuid matches no group, since showRegion
        // ignores a null group.
        ipText.setText(server.getAddress());
        String regionUuid = server.getRegionUuid();
        ServerGroup group = ServerSelector.findGroup(this, regionUuid);
        showRegion(group);
    }

    private static void releaseVipAd() {
        AdManager.getInstance().release();
    }

    private void showConsentDialog() {
        // A dialog already on screen is left alone, so repeated consent callbacks show at most
        // one; otherwise a new dialog replaces the stored reference.
        Dialog dialog = consentDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        consentDialog = new GdprConsentDialog(this, true);
        consentDialog.show();
    }

    /**
     * Receives real activity results and also the direct calls from prepareVpn, where data is
     * always null. A granted VPN permission goes through the VIP gate to the connect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_VPN) {
            return;
        }
        // A refusal also overwrites an earlier true value.
        vpnPrepared = resultCode == RESULT_OK;
        if (vpnPrepared) {
            VipFlowHelper.connectToVipServer(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must come first because initEvent sets listeners on those views, and
        // selectorPopup, serverAdapter and serverListModel must exist before initEvent attaches
        // them.
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        findViews();
        // The state observer reads both, so they exist before it is registered.
        coreService = CoreServiceStateManager.getInstance(this);
        subscriptionManager = AppStateHolder.getInstance(this);
        serverListModel = new ViewModelProvider(this).get(ServerSelectorViewModel.class);
        selectorPopup = new ServerSelectorAdapter(this);
        selectorPopup.setListener(this);
        serverAdapter = new ServerSelectorV5Adapter(this);
        serverAdapter.setListener(this);
        initEvent();
        refreshServerList();

        AdManager.getInstance().init(this);
        // the second add-time option shows once this rewarded ad is loaded (showRewardedOption)
        AdManager.getInstance().loadRewardedAd(null);
        adPresenter = new BannerAdPresenter(this);
        // The placement may be null while no cloud config is loaded; it is passed on as is.
        AdPresenterBinder.bind(adPresenter, getBannerPlacement(), false);
        billingLifecycle = BillingClientLifecycle.getInstance(getApplication());
        billingLifecycle.connect();
        vipPurchaseView = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        VipFlowHelper.init(this);
        MenuTheme.setItemListener(new MoreMenuSelectListener(this));
        // onStart checks isRegistered before registering again, because this call has already
        // registered the activity.
        EventBus.getDefault().register(this);
        ConsentHelper.requestConsent(this, new HomeShowCallback(this));
        new StartupChecker(this).startCheck();
        UpdateChecker.checkForUpdate(this);

        // Created after initEvent but still in time: LiveData only delivers to observers once the
        // owner is started, so onConnected cannot reach adCountdown.startTimer before this line
        // runs.
        adCountdown = new CountdownHelper(rewardStatusText, 10000, 1000) {
            @Override
            public void onCountdownFinished() {
                hideRewardStatus();
            }
        };
        // The launch intent may carry a notification action; later ones arrive through
        // onNewIntent.
        handleAction(getIntent());
        // Non-VIP users with the promote preference on see the promotion page on each creation of
        // this screen.
        if (AppPreferences.getInstance().isShowPromote() && !ConnectionUtil.isVip()) {
            PromoteVipActivity.launch(this);
        }
    }

    /**
     * Finds the views of the home layout.
     */
    private void findViews() {
        // Must run after setContentView; the fields set here are later used without null checks.
        headerView = findViewById(R.id.header_view);
        titleText = findViewById(R.id.title_text);
        versionText = findViewById(R.id.version_text);
        protectionIcon = findViewById(R.id.protection_icon);
        menuRipple = findViewById(R.id.menu_ripple);
        menuIcon = findViewById(R.id.menu_icon);
        statusRipple = findViewById(R.id.status_ripple);
        statusIcon = findViewById(R.id.status_icon);
        statusText = findViewById(R.id.status_text);
        loadingCircle = findViewById(R.id.loading_circle);
        connectButtonHolder = findViewById(R.id.connect_button_holder);
        connectRipple = findViewById(R.id.connect_ripple);
        disconnectedView = findViewById(R.id.disconnected_view);
        connectingView = findViewById(R.id.connecting_view);
        connectedView = findViewById(R.id.connected_view);
        serverRipple = findViewById(R.id.server_ripple);
        serverNameText = findViewById(R.id.server_name_text);
        ipIcon = findViewById(R.id.ip_icon);
        ipText = findViewById(R.id.ip_text);
        timeText = findViewById(R.id.time_text);
        remainingText = findViewById(R.id.remaining_text);
        durationText = findViewById(R.id.duration_text);
        expiryText = findViewById(R.id.expiry_text);
        trafficIcon = findViewById(R.id.traffic_icon);
        trafficText = findViewById(R.id.traffic_text);
        speedIcon = findViewById(R.id.speed_icon);
        speedText = findViewById(R.id.speed_text);
        vipContainer = findViewById(R.id.vip_container);
        vipButton = findViewById(R.id.vip_button);
        vipBadge = findViewById(R.id.vip_badge);
        boostRipple = findViewById(R.id.boost_ripple);
        boostText = findViewById(R.id.boost_text);
        speedTestContainer = findViewById(R.id.speed_test_container);
        speedTestRipple = findViewById(R.id.speed_test_ripple);
        settingsContainer = findViewById(R.id.settings_container);
        rewardContainer = findViewById(R.id.reward_container);
        rewardText = findViewById(R.id.reward_text);
        rewardStatusText = findViewById(R.id.reward_status_text);
        firstRewardView = findViewById(R.id.first_reward_view);
        secondRewardView = findViewById(R.id.second_reward_view);
        serverRecyclerView = findViewById(R.id.server_recycler_view);
        adHost = findViewById(R.id.ad_host);
        adContainer = findViewById(R.id.ad_container);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        bannerContainer = findViewById(R.id.banner_container);
        versionText.setText(MoreMenuFactory.getVersionLabel());
    }

    /**
     * Wires the click listeners, the list and the observers.
     */
    private void initEvent() {
        connectRipple.setOnClickListener(v -> onConnectClick());
        menuRipple.setOnClickListener(new HomeMenuClickListener(this));
        vipBadge.setOnClickListener(new HomePrimaryClickListener(this));
        boostRipple.setOnClickListener(new HomeSecondaryClickListener(this));
        serverRipple.setOnClickListener(new HomeTertiaryClickListener(this));
        settingsContainer.setOnClickListener(new HomeQuaternaryClickListener(this));
        vipButton.setOnClickListener(new HomeQuinaryClickListener(this));
        speedTestRipple.setOnClickListener(new HomeSenaryClickListener(this));
        // Option 0 opens the plain add-time dialog; option 1 goes straight to a rewarded ad, and
        // its view is shown only while one is loaded.
        firstRewardView.setOnClickListener(v -> showAddTimeDialog(REWARD_MINUTES[0]));
        secondRewardView.setOnClickListener(v -> showRewardedAd(1));

        // The first list uses selectorPopup and the VIP list serverAdapter; both report clicks
        // back to this activity as its ServerSelectListener.
        serverRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        serverRecyclerView.setAdapter(selectorPopup);
        RecyclerView vipList = findViewById(R.id.vip_server_recycler_view);
        vipList.setLayoutManager(new LinearLayoutManager(this));
        vipList.setAdapter(serverAdapter);

        // Service states enter the screen here; the two list LiveData fill the adapters through
        // the list observers.
        coreService.getStateLiveData().observe(this, new HomeServiceStateObserver(this));
        serverListModel.getFreeServers().observe(this, new HomeListObserver(this));
        serverListModel.getVipServers().observe(this, new HomeServerListObserver(this));
        AdManager.getInstance().getRewardedLoaded().observe(this, this::showRewardedOption);
        // Both clocks are read from the shared UsageTimer singleton, not kept in this activity.
        UsageTimer.getInstance().getRemainingData().observe(this,
                millis -> remainingText.setText(TimeFormatUtil.formatClock(millis)));
        UsageTimer.getInstance().getElapsedData().observe(this,
                millis -> durationText.setText(TimeFormatUtil.formatClock(millis)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already registered the activity, and registering the same subscriber twice
        // makes EventBus throw, so this only registers when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        VipFlowHelper.onCoreStateChanged(this, coreService.getStateLiveData());
        // The banner is requested again on every resume under the "home" name.
        adPresenter.showBanner((ViewGroup) bannerContainer, this, null, "home");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pulse stops while paused; the next busy state passed to showState starts a fresh
        // one.
        stopConnectAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Undoes what onCreate set up: the EventBus registration, the countdown, the banner view
        // and the menu listener, plus any consent dialog still showing.
        EventBus.getDefault().unregister(this);
        adCountdown.cancelTimer();
        adPresenter.clearView((ViewGroup) bannerContainer);
        MenuTheme.setItemListener(null);
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        handleAction(intent);
    }

    /**
     * The notification taps: 4 is the VPN notification (the home screen is all it opens), 10005
     * the faster-server notice, 10007 the time warning and 10008 the "is OFF" notification.
     */
    private void handleAction(Intent intent) {
        // A null intent or a missing extra gives 0, which matches no branch.
        int action = intent == null ? 0 : intent.getIntExtra("key_extra_action", 0);
        if (action == 10005) {
            openServerSelector(":action_show_b_s");
        } else if (action == 10007) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleRes(R.string.click_to_add_connection_time);
            // Index 0 makes a watched ad give REWARD_MINUTES[0] × rewardMultiplier, 60 minutes
            // with the values here.
            dialog.setActionListener(new TimeRewardDialogActions(this, dialog, 0));
            dialog.show();
        } else if (action == 10008) {
            prepareVpn();
        }
    }

    @Override
    protected void onClickRightContainer3(View v) {
        openVipPage();
    }

    @Override
    protected void onWaitingViewDismiss() {
        super.onWaitingViewDismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectorEvents.SelectorClosedEvent event) {
        // Delivered on the main thread, so the region views can be changed directly; the choice is
        // read again from ServerSelector.
        showRegion(ServerSelector.getSelectedGroup(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectorEvents.ServerListChangedEvent event) {
        refreshServerList();
    }

    /**
     * Splits the stored server list into the two home lists; with no list stored yet they stay
     * empty.
     */
    private void refreshServerList() {
        List<ServerGroup> groups = ServerSelector.getGroups(this);
        if (groups != null) {
            serverListModel.splitServers(groups);
        }
    }

    public static HomeActivity getInstance() {
        return instance;
    }

    /**
     * A home list row: saved and connected unless the VIP gate stops it.
     */
    @Override
    public void onServerSelected(ServerGroup group) {
        VipFlowHelper.checkVipAndConnect(this, group);
    }

    @Override
    public void onServerChanged(ServerGroup group) {
        VipFlowHelper.showVipPage(this, group, false);
    }

    /**
     * A connected VPN asks before it disconnects; a state in transition ignores the tap.
     */
    private void onConnectClick() {
        if (isInTransition()) {
            return;
        }
        CoreServiceState state = coreService.getStateLiveData().getValue();
        // A null state counts as not connected, so the tap goes to the connect runnable.
        if (state != null && ConnectionStateChecker.isConnected(state.getState())) {
            new DisconnectDialogHelper(this, AdManager.getInstance().getNativePresenter())
                    .showDisconnectDialog((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button stops the VPN; any other choice leaves it
                            // running.
                            VpnConnector.stopVpn(this);
                        }
                    });
        } else {
            // Posted to the view's queue, so it runs on the main thread after the current click
            // has been handled.
            connectButtonHolder.post(new HomeRunnable(this));
        }
    }

    private boolean isInTransition() {
        CoreServiceState state = coreService.getStateLiveData().getValue();
        // A null state is not in transition, so the connect button stays usable before the first
        // state arrives.
        return state != null && (ConnectionStateChecker.isConnecting(state.getState())
                || ConnectionStateChecker.isTesting(state.getState())
                || ConnectionStateChecker.isDisconnecting(state.getState()));
    }

    /**
     * Shows a state: the three views, the status text (with the progress while testing), the
     * animation, and the error dialog when a state ends in an error. The connect and disconnect
     * jobs run once per change of state; the first state a screen sees was reached before it
     * opened, so it brings no error dialog and no new free time.
     */
    private void showState(int state, int errorCode, int progress) {
        boolean connected = ConnectionStateChecker.isConnected(state);
        boolean disconnected = ConnectionStateChecker.isDisconnected(state);
        boolean busy = !connected && !disconnected;
        disconnectedView.setVisibility(disconnected ? View.VISIBLE : View.GONE);
        connectingView.setVisibility(busy ? View.VISIBLE : View.GONE);
        connectedView.setVisibility(connected ? View.VISIBLE : View.GONE);
        loadingCircle.setVisibility(busy ? View.VISIBLE : View.GONE);
        statusIcon.setImageResource(connected ? R.drawable.home_state_on : R.drawable.home_state_off);
        if (ConnectionStateChecker.isTesting(state)) {
            statusText.setText(getString(R.string.home_state_testing, progress));
        } else {
            statusText.setText(connected ? R.string.home_state_connected
                    : busy ? R.string.home_state_connecting : R.string.home_state_disconnected);
        }
        if (busy) {
            startConnectAnimation();
        } else {
            stopConnectAnimation();
        }
        // The views and the status text refresh on every call, so the testing progress keeps
        // moving; only the jobs below wait for a new state. Example: connected, then connecting,
        // then connected runs onConnected(true) twice, because connecting also becomes shownState.
        if (state == shownState) {
            return;
        }
        boolean changed = shownState != -1;
        shownState = state;
        if (connected) {
            onConnected(changed);
        } else if (disconnected) {
            showDisconnected();
            if (changed) {
                ServiceErrorDialogs.showError(errorCode, this);
            }
        }
    }

    /**
     * A new connection starts the free time, its warning and the connected ad. One that was on
     * before the screen opened keeps the running timer, which shows the time left, and dates its
     * start back by the time it has been on.
     */
    private void onConnected(boolean changed) {
        rewardContainer.setVisibility(View.VISIBLE);
        if (!changed) {
            Long elapsed = UsageTimer.getInstance().getElapsedData().getValue();
            // A null elapsed value counts as 0, which dates the start to now.
            connectedAt = System.currentTimeMillis() - (elapsed == null ? 0 : elapsed);
            return;
        }
        connectedAt = System.currentTimeMillis();
        // A zero offset makes the elapsed clock of the new session start from nothing.
        UsageTimer.getInstance().setOffset(0);
        // Example: a limit of 60 starts the timer at 60 × MINUTE_MILLIS and schedules the warning
        // at 59.
        UsageTimer.getInstance().start(AdManager.getInstance().getLimitTimes() * TimeFormatUtil.MINUTE_MILLIS);
        CommonNotificationPresenter.scheduleTimeWarning(this, AdManager.getInstance().getLimitTimes() - 1);
        adCountdown.startTimer();
        AdLoadingHelper.loadInterstitialAd();
    }

    /**
     * Back to disconnected: the timer and the time warning stop, and a session that was connected
     * gets its report.
     */
    private void showDisconnected() {
        UsageTimer.getInstance().stop();
        CommonNotificationPresenter.cancelTimeNotice(this);
        rewardContainer.setVisibility(View.GONE);
        serverRecyclerView.setVisibility(View.VISIBLE);
        // With no session to report, only the timer, the warning and the two views change.
        if (connectedAt == 0) {
            return;
        }
        Intent report = new Intent();
        report.putExtra("param_region_code", ServerSelector.getRegionCode(this));
        report.putExtra("param_server_ip", ipText.getText().toString());
        // Duration and totals come from fields that still hold the session's values;
        // onCoreStateChanged clears the traffic only after this call.
        report.putExtra("param_connected_milli_seconds", System.currentTimeMillis() - connectedAt);
        report.putExtra("param_download_total", Formatter.formatFileSize(this, lastRx));
        report.putExtra("param_upload_total", Formatter.formatFileSize(this, lastTx));
        // Cleared before the dialog opens, so a second disconnected state cannot report the same
        // session twice.
        connectedAt = 0;
        ConnectionReportDialog dialog = new ConnectionReportDialog(this, report);
        dialog.setReportListener(ConnectionReportCallback.INSTANCE);
        dialog.show();
    }

    /**
     * Adds minutes to the connection time left: the timer restarts from the new total, carrying the
     * time already connected, the time warning is moved to one minute before its end and, for a
     * user who is not VIP, the service's scheduled stop to the end.
     */
    private void addConnectionTime(int minutes) {
        UsageTimer timer = UsageTimer.getInstance();
        Long left = timer.getRemainingData().getValue();
        Long elapsed = timer.getElapsedData().getValue();
        // Example: 10 minutes left plus 30 gives 600,000 + 1,800,000 = 2,400,000 ms, a warning at
        // minute 39 and a scheduled stop after 2,400 seconds. A null remaining value counts as 0.
        long millis = (left == null ? 0 : left) + minutes * TimeFormatUtil.MINUTE_MILLIS;
        // The offset carries the elapsed time across the restart so the duration clock does not
        // drop back to zero.
        timer.setOffset(elapsed == null ? 0 : elapsed);
        timer.start(millis);
        remainingText.setText(TimeFormatUtil.formatClock(millis));
        CommonNotificationPresenter.scheduleTimeWarning(this, (int) (millis / TimeFormatUtil.MINUTE_MILLIS) - 1);
        if (!ConnectionUtil.isVip()) {
            new UsedUpScheduler(this).scheduleAction((int) (millis / 1000));
        }
    }

    private void startConnectAnimation() {
        // A pulse is created only when none is running, so repeated busy states do not stack
        // infinite animations.
        if (connectAnimation == null) {
            connectAnimation = YoYo.with(Techniques.Pulse).repeat(YoYo.INFINITE).playOn(connectButtonHolder);
        }
    }

    private void stopConnectAnimation() {
        if (connectAnimation != null) {
            connectAnimation.stop(true);
            // Cleared after stopping so the next start builds a new animation.
            connectAnimation = null;
        }
    }

    private void showTraffic(TrafficStats stats) {
        // A null stats object shows zero totals and zero speed.
        lastRx = stats == null ? 0 : stats.getRxTotal();
        lastTx = stats == null ? 0 : stats.getTxTotal();
        trafficText.setText(getString(R.string.home_traffic, Formatter.formatFileSize(this, lastRx),
                Formatter.formatFileSize(this, lastTx)));
        // The speed is the download and upload rates summed, formatted as a size.
        long rate = stats == null ? 0 : stats.getRxRate() + stats.getTxRate();
        speedText.setText(getString(R.string.home_speed, Formatter.formatFileSize(this, rate)));
    }

    /**
     * Shows the current region: its name, flag and the address in use.
     */
    private void showRegion(ServerGroup group) {
        if (group == null) {
            return;
        }
        serverNameText.setText(group.getName());
        Bitmap flag = CountryFlagLoader.getInstance(this).getFlag(group.getRegionCode());
        // A missing flag leaves the previous icon in place.
        if (flag != null) {
            ipIcon.setImageBitmap(flag);
        }
    }

    /**
     * Connected: the list gives way to the connection's own details.
     */
    private void hideServerList() {
        serverRecyclerView.setVisibility(View.GONE);
    }

    private void setPopupServers(List list) {
        selectorPopup.setServers(list);
    }

    private void setListServers(List list) {
        serverAdapter.setServers(list);
    }

    private void openSlideMenu() {
        Navigator.openSlideMenu(this);
    }

    /**
     * Speed boost: a dialog offers the boost, which adds time and shows the connected ad.
     */
    private void showSpeedBoostDialog() {
        AddTimeResultDialog dialog = new AddTimeResultDialog(this);
        dialog.setTitle(getString(R.string.home_boost));
        // Offers REWARD_MINUTES[0], 30 minutes, without the multiplier.
        dialog.setMsg(getString(R.string.str_connection_add_time_info, TimeFormatUtil.formatMinutesText(REWARD_MINUTES[0])));
        dialog.setPositiveText(getString(R.string.home_boost));
        dialog.setTopVisibility(View.GONE);
        dialog.setListener(new SpeedBoostDialogActions(this, dialog, REWARD_MINUTES[0]));
        dialog.show();
    }

    private void openServerSelector(String action) {
        VPNServerSelectorActivityV5.start(this, action);
    }

    private void openProxyApps() {
        Navigator.openProxyApps(this);
    }

    private void openVipPage() {
        VipActivityV3.start(this);
    }

    /**
     * Resumes a subscription bought before: the purchases are read again.
     */
    private void restorePurchases() {
        // Both the billing client and the purchase view model re-read purchases.
        billingLifecycle.refresh();
        vipPurchaseView.refresh();
    }

    /**
     * After the speed test's result: the test-connection ad.
     */
    private void showTestConnectionAd() {
        AdLoadingHelper.loadVideoAd();
    }

    private void applyTime(int minutes) {
        addConnectionTime(minutes);
    }

    /**
     * Time taken without a rewarded ad: it is added and an interstitial follows.
     */
    private void applyTimeWithInterstitial(int minutes) {
        addConnectionTime(minutes);
        AdLoadingHelper.loadInterstitialAd();
    }

    private void applyRewardOption(int index) {
        // Index 0 gives 30 × 2 = 60 minutes and index 1 gives 60 × 2 = 120; any other index throws
        // ArrayIndexOutOfBoundsException.
        applyTime(REWARD_MINUTES[index] * rewardMultiplier);
    }

    /**
     * A rewarded ad was watched for option index: the result dialog applies it.
     */
    private void showRewardResultDialog(int index) {
        AddTimeResultDialog dialog = new AddTimeResultDialog(this);
        // With the multiplier at 2 the title ends in " x2".
        dialog.setTitle(getString(R.string.str_congratulations) + " x" + rewardMultiplier);
        dialog.setMsg(getString(R.string.str_connection_add_time_info,
                TimeFormatUtil.formatMinutesText(REWARD_MINUTES[index] * rewardMultiplier)));
        dialog.setPositiveText(getString(R.string.home_ok));
        dialog.setListener(new DismissDialogActions(this, index, dialog));
        dialog.show();
    }

    private void showAddTimeDialog(int minutes) {
        AddTimeRewardDialog dialog = new AddTimeRewardDialog(this);
        dialog.setTitle(getString(R.string.home_add_time));
        dialog.setMessage(getString(R.string.str_connection_add_time_info, TimeFormatUtil.formatMinutesText(minutes)));
        dialog.setPositiveTextRes(R.string.home_add_time);
        // The negative button carries the multiplier; WatchAdDialogActions handles both buttons.
        dialog.setNegativeText(getString(R.string.home_watch_ad, rewardMultiplier));
        dialog.setListener(new WatchAdDialogActions(this, minutes, dialog));
        dialog.show();
    }

    private void showRewardedAd(int index) {
        // The loading view opened here is closed by RewardAdCallback.onClosed.
        showLoading(getString(R.string.common_loading), false);
        AdManager.getInstance().showRewardedAdWithCallback(new RewardAdCallback(this, index), 10000 * 2);
    }

    /**
     * The rewarded option shows only while a rewarded ad is loaded.
     */
    private void showRewardedOption(Boolean loaded) {
        // A null value counts as not loaded.
        secondRewardView.setVisibility(Boolean.TRUE.equals(loaded) ? View.VISIBLE : View.GONE);
    }

    private void hideRewardStatus() {
        rewardStatusText.setVisibility(View.GONE);
    }

    /**
     * The banner placement of the cloud config; null while no config is loaded.
     */
    private AdConfig getBannerPlacement() {
        // The vad config's banner entry is what AdPresenterBinder.bind receives in onCreate.
        com.free.iab.vip.vad.AdConfig config = Analytics.getInstance().getVadConfig();
        return config == null ? null : config.getBannerConfig();
    }

    /**
     * Package classes reach private members only through these static forwarders; several carry
     * names that differ from the method they call, so each is best read by its target.
     */
    public static void forwardServerResetClick(HomeActivity activity, View v) {
        activity.onServerResetClick(v);
    }

    /**
     * Starts a speed test, the same as tapping the speed-test button.
     */
    public static void onSpeedTestResult(HomeActivity activity, View v) {
        activity.onSpeedTestClick(v);
    }

    public static void onServersReady(HomeActivity activity, List list) {
        activity.handleNodeList(list);
    }

    /**
     * Saves the default server, as the VIP badge does.
     */
    public static void onVipClick(HomeActivity activity, View v) {
        activity.onVipBadgeClick(v);
    }

    public static void forwardReleaseVipAd() {
        releaseVipAd();
    }

    public static void forwardMenuIconClick(HomeActivity activity, View v) {
        activity.onMenuIconClick(v);
    }

    public static void onServerListReceived(HomeActivity activity, List list) {
        activity.handleServerList(list);
    }

    /**
     * Passes a service state into onCoreStateChanged.
     */
    public static void onStateLoaded(HomeActivity activity, CoreServiceState state) {
        activity.onCoreStateChanged(state);
    }

    public static void forwardVipButtonClick(HomeActivity activity, View v) {
        activity.onVipButtonClick(v);
    }

    public static void forwardSpeedClick(HomeActivity activity, View v) {
        activity.onSpeedClick(v);
    }

    public static void forwardShowConsentDialog(HomeActivity activity) {
        activity.showConsentDialog();
    }

    public static void forwardPrepareVpn(HomeActivity activity) {
        activity.prepareVpn();
    }

    public static void onSettingsClick(HomeActivity activity, View v) {
        activity.onSettingsButtonClick(v);
    }

    public static void onMenuClick(HomeActivity activity, MoreMenuItemType type) {
        activity.onMoreMenuItemSelected(type);
    }

    /**
     * Takes a VPNServer and updates the address and region, as the connected-state server observer
     * does.
     */
    public static void onServerChanged(HomeActivity activity, VPNServer server) {
        activity.onServerSelected(server);
    }

    static ServerSelectorV5Adapter getServerAdapter(HomeActivity activity) {
        return activity.serverAdapter;
    }

    static MaterialRippleLayout getVipButton(HomeActivity activity) {
        return activity.vipButton;
    }

    static int getRewardMultiplier(HomeActivity activity) {
        return activity.rewardMultiplier;
    }

    static View getFirstRewardView(HomeActivity activity) {
        return activity.firstRewardView;
    }

    static View getSecondRewardView(HomeActivity activity) {
        return activity.secondRewardView;
    }

    static ImageView getTrafficIcon(HomeActivity activity) {
        return activity.trafficIcon;
    }

    static TextView getTrafficText(HomeActivity activity) {
        return activity.trafficText;
    }

    static ImageView getSpeedIcon(HomeActivity activity) {
        return activity.speedIcon;
    }

    static boolean isRewardGranted(HomeActivity activity) {
        return activity.rewardGranted;
    }

    static boolean isAdWatched(HomeActivity activity) {
        return activity.adWatched;
    }

    static View getConnectButtonHolder(HomeActivity activity) {
        return activity.connectButtonHolder;
    }

    static MutableLiveData getAdStateLiveData(HomeActivity activity) {
        return activity.adStateLiveData;
    }

    static void setServerAdapter(HomeActivity activity, ServerSelectorV5Adapter adapter) {
        activity.serverAdapter = adapter;
    }

    static void setRewardGranted(HomeActivity activity, boolean granted) {
        activity.rewardGranted = granted;
    }

    static void setAdWatched(HomeActivity activity, boolean watched) {
        activity.adWatched = watched;
    }

    /**
     * Adds the minutes as given, with no ad afterwards.
     */
    static void applyRewardTime(HomeActivity activity, int minutes) {
        activity.applyTime(minutes);
    }

    /**
     * Takes an option index, not minutes: 1 adds 120 minutes.
     */
    static void applyBoostValue(HomeActivity activity, int value) {
        activity.applyRewardOption(value);
    }

    /**
     * Adds the minutes and then loads an interstitial.
     */
    static void applyBoostTime(HomeActivity activity, int minutes) {
        activity.applyTimeWithInterstitial(minutes);
    }

    static void refreshAfterAd(HomeActivity activity) {
        activity.q0();
    }

    static void refreshStatusAfterAd(HomeActivity activity) {
        activity.t0();
    }

    static boolean isVpnPrepared(HomeActivity activity) {
        return activity.G0();
    }

    /**
     * True while connecting, testing or disconnecting; false for a null state.
     */
    static boolean checkConnecting(HomeActivity activity) {
        return activity.isInTransition();
    }

    /**
     * The argument is an option index into REWARD_MINUTES.
     */
    static void showRewardForServer(HomeActivity activity, int serverType) {
        activity.showRewardResultDialog(serverType);
    }

    /**
     * Shows or hides the rewarded add-time option.
     */
    static void setStatusFromBoolean(HomeActivity activity, Boolean state) {
        activity.showRewardedOption(state);
    }

    static void onSpeedTestFinished(HomeActivity activity) {
        activity.showTestConnectionAd();
    }

    static void forwardTrafficStats(HomeActivity activity, TrafficStats stats) {
        activity.showTraffic(stats);
    }

    static void forwardShowDisconnected(HomeActivity activity) {
        activity.showDisconnected();
    }

    static void forwardStartConnectAnimation(HomeActivity activity) {
        activity.startConnectAnimation();
    }

    static void forwardStopConnectAnimation(HomeActivity activity) {
        activity.stopConnectAnimation();
    }

    static void forwardStartHeaderAnimation(HomeActivity activity) {
        activity.T1();
    }

    /**
     * Hides the server list; the selected server is not changed.
     */
    static void forwardClearSelectedServer(HomeActivity activity) {
        activity.hideServerList();
    }

    static void forwardSetRewardTime(HomeActivity activity, long seconds) {
        activity.W1(seconds);
    }

    /**
     * A null group is ignored by showRegion.
     */
    static void forwardApplyServerGroup(HomeActivity activity, ServerGroup group) {
        activity.showRegion(group);
    }

    static void forwardHideRewardDialog(HomeActivity activity) {
        activity.hideRewardStatus();
    }

    private native void A1();

    private native boolean B0();

    private native boolean B1();

    private native void C0();

    private native boolean C1();

    private native void D0();

    private native void D1(int value);

    private native boolean E0();

    private native boolean F0();

    private native boolean G0();

    private native boolean G1();

    private native void H1();

    private native void J1();

    private native void K1();

    private native void L1();

    private native void M1();

    private native void N1();

    private native void O1();

    private native void Q1(String text);

    private native void S1();

    private native void T1();

    private native void U1();

    private native void W1(long value);

    private native void X1(int value);

    private native void Y0();

    private native void Y1();

    private native void Z0();

    private native void a2(String text, boolean flag);

    private native void b2();

    private native void c1(String text);

    private native void c2();

    private native void d2();

    private native void f2(int value);

    private native void g1();

    private native void g2(boolean flag);

    private native void h1();

    private native void i2();

    private native void j1();

    private native void j2(int value);

    private native void k1(long value);

    private native void l0();

    private native void m1();

    private native void n0();

    private native void n1();

    private native void o0();

    private native void o1();

    private native void p0();

    private native void q0();

    private native boolean q1();

    private native void r0();

    private native void r1();

    private native void s0();

    private native void s1();

    private native void t0();

    private native void t1();

    private native void u1();

    private native String v0();

    private native boolean v1();

    private native void w1();

    private native void x0();

    private native void y0();

    private native void z0(boolean flag, Intent data);

    private native void z1();

    /**
     * Public, unlike the other native declarations, so code outside this class can call it.
     */
    public native boolean I0();

    public native void l1(boolean enabled);
}
