package com.mideza.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import annotation.NonNullArg;

import app.ads.config.AdConfig;
import app.model.MarkerHolder;
import app.service.ConnectionStateChecker;
import app.service.ServiceErrorCodes;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.base.widget.MaterialRippleLayout;
import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.report.reporter.ScreenReporter;
import cloud.zentetro.common.widget.GdprConsentDialog;
import cloud.zentetro.compat.base.SlideMenuBaseActivityWrapIronSrc;
import cloud.zentetro.compat.moremenu.MoreMenuItemType;
import cloud.zentetro.compat.selector.ServerSelectorAdapter;
import cloud.zentetro.compat.speed.ConnectivityTester;

import com.daimajia.androidanimations.library.YoYo;
import com.free.iab.vip.VipFlowHelper;
import com.free.iab.vip.ad.presenter.BannerAdPresenter;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.ui.SubscriptionViewModel;
import com.free.iab.vip.vad.AdManager;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;

import selection.ServerSelectListener;

import region.ui.RegionViewModel;

import analytics.EventTracker;

import vpn.connect.VpnConnector;

import java.util.List;

import np.dcc.protect.EntryPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen activity. Most behaviour lives in native methods. The Java methods shown route
 * clicks, observer callbacks and state updates into them, and the static forwarders below let the
 * dialog listeners in this package reach private members.
 */
public class HomeActivity extends SlideMenuBaseActivityWrapIronSrc implements ServerSelectListener {

    private static HomeActivity instance;

    /**
     * One request code serves both the VPN consent screen and the direct results from prepareVpn,
     * so onActivityResult sees the same code for every outcome.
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
    private ServerAdapter serverAdapter;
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

    private boolean vpnPrepared = false;

    private CoreServiceStateManager coreService = null;
    private RegionViewModel subscriptionManager = null;

    private ConnectivityTester speedTestHelper = null;

    private CountdownHelper connectCountdown = null;
    private CountdownHelper adCountdown = null;

    /**
     * Multiplies a reward amount once an ad has granted the reward. With the default of 2, an
     * amount of 30 is applied as 60.
     */
    private int rewardMultiplier = 2;
    /**
     * Set to true when a rewarded ad starts and reset to false once the reward is used. Listeners
     * check it to decide between applying the reward and telling the user the ad was not finished.
     */
    private boolean rewardGranted = false;

    /**
     * Registered when a connected state arrives and removed on a disconnected state.
     */
    private Observer<TrafficStats> trafficStatsObserver = new Observer<TrafficStats>() {
        @Override
        public void onChanged(TrafficStats trafficStats) {
            forwardTrafficStats(HomeActivity.this, trafficStats);
        }
    };

    /**
     * Attached only in the disconnected branch of onCoreStateChanged. Each code value is looked up
     * through ServerSelector and the group is passed to Z1.
     */
    private Observer<String> connectionInfoObserver = (@NonNullArg String codes) -> {
        ServerGroup group = ServerSelector.findGroup(HomeActivity.this, codes);
        forwardApplyServerGroup(HomeActivity.this, group);
    };

    /**
     * Attached only in the connected branch of onCoreStateChanged. Null servers are dropped in
     * onServerSelected.
     */
    private Observer<VPNServer> serverObserver = server -> onServerSelected(server);

    private boolean adWatched = false;

    YoYo.YoYoString headerAnimation = null;
    YoYo.YoYoString connectAnimation = null;
    YoYo.YoYoString buttonAnimation = null;
    YoYo.YoYoString statusAnimation = null;

    private BroadcastReceiver receiver = null;

    private MutableLiveData<Boolean> adStateLiveData = new MutableLiveData<>();

    // Binds the native bodies of this class's methods.
    static {
        EntryPoint.stub(23);
    }

    /**
     * Applies a core service state; a null state is ignored. Connected and disconnected states
     * swap observers: when connected, traffic and the current server are observed and region codes
     * are not, and when disconnected it is the reverse. LiveData ignores re-adding the same
     * observer with the same owner, so repeated connected states do not stack registrations.
     */
    private void onCoreStateChanged(CoreServiceState state) {
        if (null == state) {
            return;
        }

        // For this error the state is shown as-is, without touching the observers.
        if (state.getErrorCode() == ServiceErrorCodes.BLOCKING_ERROR) {
            e2(state.getState(), state.getErrorCode(), state.getProgress());
            return;
        }

        if (ConnectionStateChecker.isConnectedState(state.getState())) {
            coreService.getTrafficLiveData().observe(this, trafficStatsObserver);
            coreService.fetchCurrentServer().observe(this, serverObserver);
            subscriptionManager.getCodes().removeObserver(connectionInfoObserver);
            EventTracker.setActive(true);
            // This runs on every connected state delivered, so repeated connected updates
            // increment the count more than once.
            RatingDialog.incrementLaunchCount(this);
            V1();
            VpnConnector.setIgnoreFilter(false);
        }

        if (ConnectionStateChecker.isDisconnectedState(state.getState())) {
            coreService.getTrafficLiveData().removeObserver(trafficStatsObserver);
            coreService.fetchCurrentServer().removeObserver(serverObserver);
            subscriptionManager.getCodes().observe(this, connectionInfoObserver);
            EventTracker.setActive(false);
            // Passes null to F1, the same method that traffic updates reach through
            // forwardTrafficStats.
            F1(null);
        }

        // Reached for connected, disconnected and any other state, after the observer swap.
        e2(state.getState(), state.getErrorCode(), state.getProgress());
    }

    private void handleServerList(List list) {
        i1(list);
    }

    private void handleNodeList(List list) {
        A0(list);
    }

    /**
     * Requests VPN permission. VpnService.prepare returns null when permission is already held,
     * and that case is reported straight away as RESULT_OK. A returned intent needs user
     * confirmation, and its result arrives later under REQUEST_CODE_VPN.
     */
    private void prepareVpn() {
        Intent intent;
        try {
            intent = VpnService.prepare(this);
        } catch (Exception e) {
            // A failure in prepare is handled like a user refusal: RESULT_CANCELED with no data.
            onActivityResult(REQUEST_CODE_VPN, RESULT_CANCELED, null);
            return;
        }
        if (intent != null) {
            ActivityUtils.startActivityForResult(this, intent, REQUEST_CODE_VPN);
        } else {
            onActivityResult(REQUEST_CODE_VPN, RESULT_OK, null);
        }
    }

    private void onVipBadgeClick(View v) {
        VipFlowHelper.saveDefaultServer(this);
    }

    private void onMenuIconClick(View v) {
        a1();
    }

    private void onSpeedClick(View v) {
        b1();
    }

    private void onServerResetClick(View v) {
        e1(null);
    }

    private void onSettingsButtonClick(View v) {
        x1();
    }

    /**
     * Without the unlock flag, a current group that is VIP-only or limited only saves the default
     * server and stops. Every other case starts a purchase for the active server. Both paths
     * report the entry under "home".
     */
    private void onVipButtonClick(View v) {
        if (!FeatureFlags.isUnlocked()) {
            ServerGroup group = ServerSelector.getCurrentGroup(this);
            if (group.isVipOnly() || group.isLimited()) {
                VipFlowHelper.saveDefaultServer(this);
                ScreenReporter.reportVipEntry(this, "home");
                return;
            }
        }
        ScreenReporter.reportVipEntry(this, "home");
        VipFlowHelper.startPurchase(this, coreService.getActiveServer());
    }

    /**
     * Only VIP and VIP_RESUME are handled; all other item types are ignored.
     */
    private void onMoreMenuItemSelected(MoreMenuItemType type) {
        if (type == MoreMenuItemType.VIP) {
            f1();
            return;
        }
        if (type == MoreMenuItemType.VIP_RESUME) {
            d1();
        }
    }

    /**
     * The tester is built on the first click and reused afterwards, so later clicks restart the
     * same instance with the same finish callback.
     */
    private void onSpeedTestClick(View v) {
        if (speedTestHelper == null) {
            speedTestHelper = new ConnectivityTester(this, new DialogActionListener() {
                @Override
                public void onPrimary() {
                    onSpeedTestFinished(HomeActivity.this);
                }
            });
        }
        speedTestHelper.start();
    }

    /**
     * The server's region uuid is mapped to a ServerGroup and passed to Z1.
     */
    private void onServerSelected(VPNServer server) {
        if (null == server) {
            return;
        }

        String regionUuid = server.getRegionUuid();
        ServerGroup group = ServerSelector.findGroup(this, regionUuid);
        Z1(group);
    }

    private static void releaseVipAd() {
        AdManager.getInstance().release();
    }

    /**
     * This prevents stacking dialogs. If a consent dialog is already showing, nothing happens;
     * otherwise a new dialog replaces the stored reference.
     */
    private void showConsentDialog() {
        Dialog dialog = consentDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        consentDialog = new GdprConsentDialog(this, true);
        consentDialog.show();
    }

    /**
     * Static forwarders that call private members for other classes. They add no logic of their
     * own.
     */
    public static void forwardServerResetClick(HomeActivity activity, View v) {
        activity.onServerResetClick(v);
    }

    public static void onSpeedTestResult(HomeActivity activity, View v) {
        activity.onSpeedTestClick(v);
    }

    public static void onServersReady(HomeActivity activity, List list) {
        activity.handleNodeList(list);
    }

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
     * Static accessors for fields that the dialog and ad listeners read and write, mostly the
     * reward state.
     */
    static ServerAdapter getServerAdapter(HomeActivity activity) {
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

    static void setServerAdapter(HomeActivity activity, ServerAdapter adapter) {
        activity.serverAdapter = adapter;
    }

    static void setRewardGranted(HomeActivity activity, boolean granted) {
        activity.rewardGranted = granted;
    }

    static void setAdWatched(HomeActivity activity, boolean watched) {
        activity.adWatched = watched;
    }

    static void applyRewardTime(HomeActivity activity, int minutes) {
        activity.j0(minutes);
    }

    static void applyBoostValue(HomeActivity activity, int value) {
        activity.k0(value);
    }

    static void applyBoostTime(HomeActivity activity, int minutes) {
        activity.m0(minutes);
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

    static boolean checkConnecting(HomeActivity activity) {
        return activity.H0();
    }

    static void showRewardForServer(HomeActivity activity, int serverType) {
        activity.p1(serverType);
    }

    static void setStatusFromBoolean(HomeActivity activity, Boolean state) {
        activity.y1(state);
    }

    static void onSpeedTestFinished(HomeActivity activity) {
        activity.E1();
    }

    static void forwardTrafficStats(HomeActivity activity, TrafficStats stats) {
        activity.F1(stats);
    }

    static void forwardShowDisconnected(HomeActivity activity) {
        activity.I1();
    }

    static void forwardStartConnectAnimation(HomeActivity activity) {
        activity.P1();
    }

    static void forwardStopConnectAnimation(HomeActivity activity) {
        activity.R1();
    }

    static void forwardStartHeaderAnimation(HomeActivity activity) {
        activity.T1();
    }

    static void forwardClearSelectedServer(HomeActivity activity) {
        activity.V1();
    }

    static void forwardSetRewardTime(HomeActivity activity, long seconds) {
        activity.W1(seconds);
    }

    static void forwardApplyServerGroup(HomeActivity activity, ServerGroup group) {
        activity.Z1(group);
    }

    static void forwardHideRewardDialog(HomeActivity activity) {
        activity.h2();
    }

    /**
     * Declarations only. The callers above depend on these exact signatures, so parameter types
     * must match the bound bodies.
     */
    private native void A0(List list);

    private native void A1();

    private native boolean B0();

    private native boolean B1();

    private native void C0();

    private native boolean C1();

    private native void D0();

    private native void D1(int value);

    private native boolean E0();

    private native void E1();

    private native boolean F0();

    private native void F1(TrafficStats stats);

    private native boolean G0();

    private native boolean G1();

    private native boolean H0();

    private native void H1();

    private native void I1();

    private native void J1();

    private native void K1();

    private native void L1();

    private native void M1();

    private native void N1();

    private native void O1();

    private native void P1();

    private native void Q1(String text);

    private native void R1();

    private native void S1();

    private native void T1();

    private native void U1();

    private native void V1();

    private native void W1(long value);

    private native void X1(int value);

    private native void Y0();

    private native void Y1();

    private native void Z0();

    private native void Z1(ServerGroup group);

    private native void a1();

    private native void a2(String text, boolean flag);

    private native void b1();

    private native void b2();

    private native void c1(String text);

    private native void c2();

    private native void d1();

    private native void d2();

    private native void e1(String text);

    private native void e2(int state, int errorCode, int progress);

    private native void f1();

    private native void f2(int value);

    private native void g1();

    private native void g2(boolean flag);

    private native void h1();

    private native void h2();

    private native void i1(List list);

    private native void i2();

    private native void initEvent();

    private native void j0(int value);

    private native void j1();

    private native void j2(int value);

    private native void k();

    private native void k0(int value);

    private native void k1(long value);

    private native void l0();

    private native void m0(int value);

    private native void m1();

    private native void n0();

    private native void n1();

    private native void o0();

    private native void o1();

    private native void p0();

    private native void p1(int value);

    private native void q0();

    private native boolean q1();

    private native void r0();

    private native void r1();

    private native void s0();

    private native void s1();

    private native void t0();

    private native void t1();

    private native AdConfig u0();

    private native void u1();

    private native String v0();

    private native boolean v1();

    public static native HomeActivity w0();

    private native void w1();

    private native void x0();

    private native void x1();

    private native void y0();

    private native void y1(Boolean value);

    private native void z0(boolean flag, Intent data);

    private native void z1();

    public native boolean I0();

    @Override
    public native void b(ServerGroup group);

    @Override
    public native void d(ServerGroup group);

    public native void l1(boolean enabled);

    /**
     * Receives real activity results and also the direct calls from prepareVpn, where data is
     * always null.
     */
    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onClickRightContainer3(View v);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    /**
     * EventBus delivers these on the main thread, so the handlers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onMessageEvent(MarkerHolder.PlainMarker plainMarker);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onMessageEvent(MarkerHolder.SecondMarker secondMarker);

    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    protected native void onPause();

    @Override
    protected native void onResume();

    @Override
    protected native void onStart();

    @Override
    protected native void onWaitingViewDismiss();
}
