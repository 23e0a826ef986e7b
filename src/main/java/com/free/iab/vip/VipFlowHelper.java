/*
 * Routes a chosen server group either straight to a VPN connection or, for a user without VIP,
 * through a rewarded ad, an unlock dialog or the VIP page. Paths that accept a group end in
 * saveServer, which stores it and calls connectVpn. connectOrPrompt and the no-best-group case in
 * connectToVipServer call connectVpn directly. connectVpn starts the VPN only when the server list
 * has a non-null first entry. saveServer uses the context set by init, so init must run first. The
 * static rewarded flag links the ad callbacks: onRewarded sets it and onAdClosed consumes it, so a
 * group is saved only after a reward, once the ad closes.
 */
package com.free.iab.vip;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import remote.Analytics;
import app.service.ConnectionStateChecker;
import vpn.connect.VpnConnector;

import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.app.StartupChecker;
import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.dialog.CommonDialog;
import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.report.reporter.ReportHelper;
import cloud.zentetro.common.report.reporter.RewardReporter;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.dialog.UnblockServerDialog;
import com.free.iab.vip.vad.AdManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import java.util.List;

public class VipFlowHelper {

    /**
     * Application context stored by init and used by saveServer for both saving and connecting; it
     * stays null until init has run.
     */
    private static Context appContext;

    /**
     * Shared by the anonymous callback in showRewardedAd and by RewardedAdCallback. onAdClosed
     * saves the group only when it is true and then resets it, so closing an ad without a reward
     * saves nothing. Being one static flag, it tracks a single rewarded flow at a time.
     */
    static boolean rewarded;

    /**
     * Fails when the list is null or empty, or when its first entry is null, and reports a
     * no-server event in each of those cases. Only index 0 is inspected, so null entries further
     * down do not count.
     */
    private static boolean hasVpnServers(@NonNull Context context) {
        List<VPNServer> servers = ServerSelector.getServers(context);
        if (servers == null || servers.size() == 0 || servers.get(0) == null) {
            Analytics.getInstance().reportNoServer();
            return false;
        }
        return true;
    }

    public static void connectVpn(@NonNull Context context) {
        if (!hasVpnServers(context)) {
            return; //No next step operation
        }
        // The current VIP state is read at call time and passed along with the start request.
        VpnConnector.startVpn(context, ConnectionUtil.isVip());
    }

    /**
     * Among groups that are locked or VIP and hold at least one server, returns the one with the
     * most servers, or null if none qualifies. Only a strictly larger count replaces the current
     * pick, so ties keep the earlier group. The list itself must not be null. Example: locked A
     * with 3 servers, free B with 10, VIP C with 5 gives C, because B is skipped and 5 > 3.
     */
    public static ServerGroup pickBestServerGroup(List<ServerGroup> groups) {
        ServerGroup bestGroup = null;

        for (ServerGroup item : groups) {
            if (item.isLocked() || item.isVip()) {
                List<VPNServer> servers = item.getServers();
                if (servers == null || servers.isEmpty() ) {
                    continue;
                }

                if (bestGroup == null) {
                    bestGroup = item;
                } else {
                    if (bestGroup.getServers() == null)  {
                        bestGroup = item;
                        continue;
                    }
                    // 1.Check if the number of servers is more
                    if (servers.size() > bestGroup.getServers().size()) {
                        bestGroup = item;
                    }
                }
            }
        }
        return bestGroup;
    }

    /**
     * 连接成功后检查该国家是别支持免费，不支持则需要跳转到订阅页面
     */
    public static void onCoreStateChanged(AppCompatActivity activity, LiveData<CoreServiceState> coreState) {
        // Skip if the state is missing or needs no further handling
        if (shouldSkipStateUpdate(activity, coreState)) {
            return;
        }

        // The value is read again here rather than reused from shouldSkipStateUpdate, so this
        // check guards that second read.
        CoreServiceState state = coreState.getValue();
        if (state == null) {
            return;
        }

        // Only a connected state leads on to the region, VIP and server checks; every other state
        // is ignored.
        if (ConnectionStateChecker.isConnected(state.getState())) {
            connectOrPrompt(activity);
        }
    }
    
    /**
     * Check server is vip server or not, free user is offered a rewarded ad
     * @param activity context
     * @param smartServer server
     * @return if connection has already init/success.
     */
    public static boolean checkVipAndConnect(AppCompatActivity activity, @NonNull ServerGroup smartServer) {
        // A VIP user connects at once. Returns false when the ad flow starts; the
        // server is then saved from the ad callback, and only if a reward was granted.
        boolean isReady = false;
        if (ConnectionUtil.isVip()) {
            saveServer(smartServer);
            isReady = true;
        } else {
            // A free user picking a VIP or locked group gets the rewarded ad without finishing the
            // activity, and the method returns false right away while the ad runs.
            if (smartServer.isVip() || smartServer.isLocked()) {
                showRewardedAd(activity, smartServer, false);
            } else {
                saveServer(smartServer);
                isReady = true;
            }
        }
        
        return isReady;
    }

    /**
     * Picks a server group and connects, or prompts for VIP access
     */
    public static boolean connectToVipServer(@NonNull AppCompatActivity activity) {
        // A user who is neither VIP nor needs unblocking gets the locked or VIP group with the
        // most servers. If none qualifies, the current selection is connected. Returns false when
        // there are no groups (reported as no servers, like connectVpn does) or the VIP page is
        // shown.
        boolean isVip = ServerSelector.isVip(activity);
        boolean isNeedUnblock = ServerSelector.isNeedUnblock(activity);

        // The ServerSelector flags choose which group is used, while handleVipGroup later decides
        // on the ConnectionUtil VIP state instead.
        if (!isVip && !isNeedUnblock) {
            List<ServerGroup> groups = ServerSelector.getGroups(activity);
            if (null == groups || groups.isEmpty()) {
                Analytics.getInstance().reportNoServer();
                return false;
            }

            // The most populated locked or VIP group is offered first, which for a free user leads
            // to the VIP page rather than a connection.
            ServerGroup bestGroup = pickBestServerGroup(groups);
            if (null == bestGroup) {
                // No qualifying group: the current selection is connected without saving anything,
                // and true is returned even if connectVpn then finds no server.
                connectVpn(activity);
                return true;
            } else {
                return handleVipGroup(activity, bestGroup);
            }
        }

        // For a VIP or unblock-needing user the current selection is used unchanged; it must not
        // be null, since handleVipGroup dereferences it.
        ServerGroup selectedServer = ServerSelector.getSelectedGroup(activity);
        return handleVipGroup(activity, selectedServer);
    }

    /**
     * A VIP user, or a free user with a group that is neither VIP nor locked, gets the group saved
     * and true. A free user with a VIP or locked group sees the VIP page and gets false.
     */
    private static boolean handleVipGroup(AppCompatActivity activity, ServerGroup group) {
        if (ConnectionUtil.isVip()) {
            saveServer(group);
            return true;
        }

        if (group.isVip() || group.isLocked()) {
            showVipPage(activity, group, false);
            return false;
        } else {
            saveServer(group);
            return true;
        }
    }

    /**
     * 检查是否跳过后续操作
     * @param context context
     * @param coreState 状态
     * @return true 不需要继续执行， false 需要继续执行
     */
    private static boolean shouldSkipStateUpdate(Context context, LiveData<CoreServiceState> coreState) {
        // A null LiveData or one with no value yet both skip, so onCoreStateChanged never acts on
        // missing state.
        if (coreState == null) {
            return true;
        }

        CoreServiceState state = coreState.getValue();
        if (state == null) {
            return true;
        }

        // true skips the update while VpnConnector reports the service busy.
        return VpnConnector.isBusy(context, state.getState(), true);
    }

    /**
     * isFinishActivity only reaches the unlock dialog; the direct VipActivityV3 branch ignores it.
     */
    public static void showVipPage(AppCompatActivity activity, ServerGroup group, boolean isFinishActivity) {
        // Test mode or a VIP user opens VipActivityV3 directly instead of the unlock dialog.
        boolean isTestState = FeatureFlags.isTestMode() || ConnectionUtil.isVip();

        if (isTestState) {
            VipActivityV3.start(activity);
        } else {
            showUnlockDialog(activity, group, isFinishActivity);
        }
    }

    /**
     * Builds the smart group and saves it, which through saveServer also starts a connection
     * attempt.
     */
    public static void saveDefaultServer(Activity activity) {
        ServerGroup group = ServerSelector.createSmartGroup(activity);
        saveServer(group);
    }

    /**
     * Same decision as checkVipAndConnect, except the rewarded ad runs with isFinishActivity true,
     * so after a rewarded close the calling activity finishes before the group is saved.
     */
    public static boolean checkVipWithAdStart(AppCompatActivity activity, @NonNull ServerGroup smartServer) {
        boolean isReady = false;

        if (ConnectionUtil.isVip()) {
            saveServer(smartServer);
            isReady = true;
        } else {
            if (smartServer.isVip() || smartServer.isLocked()) {
                showRewardedAd(activity, smartServer, true);
            } else {
                saveServer(smartServer);
                isReady = true;
            }
        }

        return isReady;
    }

    /**
     * Nothing is returned, so callers that report true only know a connection attempt began;
     * connectVpn may still stop when no server is available.
     */
    public static void saveServer(@NonNull ServerGroup group) {
        ServerSelector.saveGroup(appContext, group);
        // 服务器保存成功后尝试连接VPN
        connectVpn(appContext);
    }

    /**
     * The VIP entry point: a VIP user sees the plan page, anyone else the plan list to buy from.
     */
    public static void startPurchase(Activity activity, VPNServer server) {
        if (ConnectionUtil.isVip()) {
            VipActivityV3.start(activity);
        } else {
            TryVipActivity.launch(activity);
        }
    }

    /**
     * The application context is kept instead of the one passed in, so an activity can be passed
     * here without being held for the process lifetime.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Shows the unblock-server ad when it is ready; otherwise falls back to showVipDialog, which
     * loads a rewarded ad of its own. The activity must be a BaseActivity for that fallback, or
     * the cast throws.
     */
    private static void showRewardedAd(AppCompatActivity activity, ServerGroup group, boolean isFinishActivity) {
        if (AdManager.getInstance().isUnblockServerReady()) {
            AdManager.getInstance().showUnblockServerAd(new AdCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Order on a rewarded close: finish the activity if asked, then save and
                    // connect, then clear the flag so the next ad starts unrewarded.
                    if (rewarded) {
                        if (isFinishActivity && activity != null) {
                            activity.finish();
                        }
                        saveServer(group);
                        rewarded = false;
                    }
                }

                @Override
                public void onRewarded() {
                    super.onRewarded();
                    rewarded = true;
                    // The reward is only recorded here; saving waits for onAdClosed.
                    VpnConnector.setIgnoreFilter(true);
                    ReportHelper.reportRewarded();
                }

                @Override
                public void onShowFailed(String errorMsg) {
                    super.onShowFailed(errorMsg);
                    // A failed show only toasts the message: no group is saved and the flag is
                    // left untouched.
                    ToastUtils.showToastMessage("Show rewarded ad failed. @" + errorMsg);
                }
            });
            // Reported once per request right after the show call, whatever the ad's later
            // outcome.
            ReportHelper.reportAdShowRequest();
        } else {
            showVipDialog((BaseActivity) activity, group, isFinishActivity);
        }
    }

    /**
     * The listener is given the dialog, the finish flag, the activity and the group so its nested
     * ad callback can reach all four after the dialog action.
     */
    private static void showVipDialog(BaseActivity activity, ServerGroup group, boolean isFinishActivity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleRes(R.string.get_vip_server);
        dialog.setIconRes(R.drawable.iv_vip_entrance_n);
        dialog.setActionListener(new VipDialogListener(dialog, isFinishActivity, activity, group));
        dialog.show();
        ReportHelper.reportVipDialogShown();
    }

    /**
     * The positive action shows a loading state and requests a rewarded ad; the other click just
     * dismisses the dialog.
     */
    static class VipDialogListener extends DialogActionListener {
        final CommonDialog dialog;
        final boolean isFinishActivity;
        final BaseActivity activity;
        final ServerGroup group;

        VipDialogListener(CommonDialog dialog, boolean isFinishActivity, BaseActivity activity, ServerGroup group) {
            super();
            this.dialog = dialog;
            this.isFinishActivity = isFinishActivity;
            this.activity = activity;
            this.group = group;
        }

        /**
         * The dialog stays open in its loading state until RewardedAdCallback.onLoadResult clears
         * it.
         */
        @Override
        public void onPositive() {
            super.onPositive();
            dialog.setLoading(true);
            AdManager.getInstance().showRewardedAdWithCallback(new RewardedAdCallback(this), 20000);
            ReportHelper.reportAdShowRequest();
        }

        @Override
        public void onClick() {
            super.onClick();
            dialog.dismiss();
        }

        /**
         * Static nested class that reaches the dialog and group through listener; its reward and
         * close handling match the anonymous callback in showRewardedAd.
         */
        static class RewardedAdCallback extends AdCallback {

            final VipDialogListener listener;

            RewardedAdCallback(VipDialogListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void onLoadResult(boolean showSuccess) {
                super.onLoadResult(showSuccess);
                // Loading is cleared on both outcomes. On failure the dialog stays open with a
                // toast so the user can try again; on success it is dismissed.
                listener.dialog.setLoading(false);
                if (!showSuccess) {
                    ToastUtils.showToastResource(R.string.video_not_ready_try_it_later);
                } else {
                    listener.dialog.dismiss();
                    RewardReporter.reportAdReady();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Same close sequence as in showRewardedAd: finish if asked, save and connect,
                // then reset the shared flag.
                if (rewarded) {
                    if (listener.isFinishActivity && listener.activity != null) {
                        listener.activity.finish();
                    }
                    saveServer(listener.group);
                    rewarded = false;
                }
            }

            @Override
            public void onRewarded() {
                super.onRewarded();
                rewarded = true;
                VpnConnector.setIgnoreFilter(true);
                ReportHelper.reportRewarded();
            }

            @Override
            public void onShowFailed(String errorMsg) {
                super.onShowFailed(errorMsg);
                ToastUtils.showToastMessage("Show rewarded ad failed. @" + errorMsg);
            }
        }
    }

    /**
     * Tapping the dialog runs showRewardedAd, which can in turn fall back to showVipDialog when no
     * unblock ad is ready.
     */
    public static void showUnlockDialog(AppCompatActivity activity, ServerGroup serverGroup, boolean isFinishActivity) {
        UnblockServerDialog dialog = new UnblockServerDialog(activity);
        dialog.setServerCountry2(serverGroup);
        dialog.setListener(new DialogActionListener() {
            @Override
            public void onClick() {
                super.onClick();
                showRewardedAd(activity, serverGroup, isFinishActivity);
            }
        });
        dialog.show();
        ReportHelper.reportVipDialogShown();
    }

    /**
     * A region block stops everything first. A VIP user then connects; a free user whose selected
     * group is VIP or locked sees the VIP page instead. The selected group must not be null.
     */
    private static void connectOrPrompt(AppCompatActivity activity) {
        // region block
        if (StartupChecker.checkRegionBlock(activity)) {
            return;
        }

        if (ConnectionUtil.isVip()) {
            connectVpn(activity);
        } else {
            ServerGroup selectedServer = ServerSelector.getSelectedGroup(activity);
            if (selectedServer.isVip() || selectedServer.isLocked()) {
                showVipPage(activity, selectedServer, false);
            } else {
                connectVpn(activity);
            }
        }
    }

    /**
     * 检查服务器Vip状态，免费用户弹出解锁对话框
     * @param activity context
     * @param group 服务器
     * @return true 服务器已保存并开始连接
     */
    public static boolean checkVipWithDialog(AppCompatActivity activity, @NonNull ServerGroup group) {
        // A free user choosing a VIP or locked group gets the unlock dialog with isFinishActivity
        // true, and false is returned while that flow runs.
        boolean isReady = false;

        if (ConnectionUtil.isVip()) {
            saveServer(group);
            isReady = true;
        } else {
            if (group.isVip() || group.isLocked()) {
                showUnlockDialog(activity, group, true);
            } else {
                saveServer(group);
                isReady = true;
            }
        }

        return isReady;
    }
}
