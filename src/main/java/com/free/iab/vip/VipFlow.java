/*
 * Decides whether a VPN connection may start. When the chosen server group is VIP-only or premium
 * and the user is not VIP, it sends the user to an upgrade dialog, a rewarded ad or the plan
 * screen instead. Entry points such as checkAndConnect, checkVipForServer and
 * onServiceStateChanged either start a connection through connectGroup or connectBestServer, show
 * one of these gating screens, or return early. Rewarded-ad callbacks share the static
 * rewardEarned flag: onRewarded sets it, and onAdClosed connects the group and clears it. init
 * must run first, because connectGroup uses the stored application context.
 */
package com.free.iab.vip;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;

import app.AppManager;

import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.app.AppStatus;
import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.dialog.DialogCallback;
import cloud.zentetro.common.dialog.RewardDialog;
import cloud.zentetro.common.report.reporter.AdLoadReporter;
import cloud.zentetro.common.report.reporter.RewardAdReporter;

import com.free.iab.vip.ad.AdEventCallback;
import com.free.iab.vip.dialog.UnblockServerDialog;
import com.free.iab.vip.vad.AdConfig;

import com.obsalor.tahiti.bean.CoreServiceState;

import state.VpnStateUtil;

import vpn.connect.VpnConnector;

import java.util.List;

public class VipFlow {

    /**
     * Application context captured by init and used by connectGroup, so callers need not pass one;
     * it stays null until init runs.
     */
    private static Context appContext;
    /**
     * Set when a rewarded ad grants its reward and read when an ad closes; it is cleared only
     * after a rewarded close, so connecting depends on onRewarded arriving before onAdClosed for
     * the same ad.
     */
    static boolean rewardEarned;

    /**
     * Returns true when a connect attempt was made, and false when no groups exist or the user
     * must upgrade or watch an ad first.
     */
    public static boolean checkAndConnect(@NonNull AppCompatActivity activity) {

        boolean isPremium = ServerSelector.isVip(activity);
        boolean isPremiumOnly = ServerSelector.isNeedUnblock(activity);
        // When neither ServerSelector check holds, the premium group with the most servers is
        // chosen instead of the saved one; if no premium group has servers, the best server is
        // connected directly.
        if (!isPremium && !isPremiumOnly) {

            List<ServerGroup> list = ServerSelector.getGroups(activity);
            if (list == null || list.isEmpty()) return false;

            ServerGroup group = pickLargestGroup(list);
            if (group == null) {
                connectBestServer(activity); // 没有服务器,先连接
                return true;
            } else {
                return ensureVipForGroup(activity, group);
            }

        }

        // Otherwise the user's saved group decides the outcome.
        ServerGroup group = ServerSelector.getSelectedGroup(activity);
        return ensureVipForGroup(activity, group);
    }

    public static boolean checkVipForReward(AppCompatActivity activity, @NonNull ServerGroup group) {
        // VIP users connect to any group; non-VIP users connect only to groups that are neither
        // VIP-only nor premium, and are shown a rewarded ad for the others. A reward here also
        // finishes the calling activity.
        if (ConnectionUtil.isVip()) {
            connectGroup(group);
            return true;
        }

        if (group.isVipOnly() || group.isPremium()) {
            showRewardAd(activity, group, true);
            return false;
        } else {
            connectGroup(group);
            return true;
        }
    }

    /**
     * Same gate as checkVipForReward, but finishOnReward is false, so the activity stays open
     * after a reward.
     */
    public static boolean checkVipForServer(AppCompatActivity activity, @NonNull ServerGroup group) {
        if (ConnectionUtil.isVip()) {
            connectGroup(group);
            return true;
        }

        if (group.isVipOnly() || group.isPremium()) {
            showRewardAd(activity, group, false);
            return false;
        } else {
            connectGroup(group);
            return true;
        }
    }

    /**
     * Unlike the two checks above, a gated group goes through openVipOrDialog, which opens the
     * plan screen for subscribed users instead of a dialog.
     */
    private static boolean ensureVipForGroup(AppCompatActivity activity, ServerGroup group) {
        if (ConnectionUtil.isVip()) {
            connectGroup(group);
            return true;
        }

        if (group.isVipOnly() || group.isPremium()) {
            openVipOrDialog(activity, group, false);
            return false;
        } else {
            connectGroup(group);
            return true;
        }
    }

    public static void connectFirstGroup(Activity activity) {
        // Builds a smart group from ServerSelector and connects it in the same way as a group the
        // user picked.
        ServerGroup group = ServerSelector.createSmartGroup(activity);
        connectGroup(group);
    }

    public static void connectGroup(@NonNull ServerGroup group) {
        // The group is saved before connecting, using the application context set by init.
        ServerSelector.saveGroup(appContext, group);
        connectBestServer(appContext);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void connectBestServer(@NonNull Context context) {
        // When there is no usable server, hasServers has already notified AppManager, so this just
        // returns; otherwise the current VIP state is passed to the connector on each start.
        if (!hasServers(context)) return;
        VpnConnector.startVpn(context, ConnectionUtil.isVip());
    }

    /**
     * Gated groups skip openVipOrDialog and go straight to the upgrade dialog, with finishOnReward
     * set so that a later reward closes the activity.
     */
    public static boolean ensureVipWithAd(AppCompatActivity activity, @NonNull ServerGroup group) {
        if (ConnectionUtil.isVip()) {
            connectGroup(group);
            return true;
        }

        if (group.isVipOnly() || group.isPremium()) {
            showUpgradeDialog(activity, group, true);
            return false;
        } else {
            connectGroup(group);
            return true;
        }
    }

    public static void onServiceStateChanged(AppCompatActivity activity, LiveData<CoreServiceState> stateLiveData) {
        // Returns early when there is no state or the connector reports busy, so only a state that
        // VpnStateUtil calls connectable leads to a connect.
        if (shouldSkipStateCheck(activity, stateLiveData)) {
            return;
        }
        CoreServiceState coreServiceState = stateLiveData.getValue();
        if (coreServiceState == null) return;

        if (!VpnStateUtil.isConnectable(coreServiceState.getState())) return;
        connectIfNeeded(activity);
    }

    private static void connectIfNeeded(AppCompatActivity activity) {
        // A restricted app status blocks any automatic connect.
        if (AppStatus.isRestricted(activity)) return;

        if (ConnectionUtil.isVip()) {
            connectBestServer(activity);
            return;
        }

        ServerGroup group = ServerSelector.getSelectedGroup(activity);
        // Non-VIP users whose saved group is gated get the dialog flow instead of a connection.
        if (group.isVipOnly() || group.isPremium()) {
            openVipOrDialog(activity, group, false);
        } else {
            connectBestServer(activity);
        }
    }

    private static boolean shouldSkipStateCheck(Context context, LiveData<CoreServiceState> stateLiveData) {
        if (stateLiveData == null) return true;

        CoreServiceState coreServiceState = stateLiveData.getValue();
        if (coreServiceState == null) return true;

        if (VpnConnector.isBusy(context, coreServiceState.getState(), true)) {
            return true;
        }
        return false;
    }

    private static boolean hasServers(@NonNull Context context) {
        List<VPNServer> servers = ServerSelector.getServers(context);
        boolean success = true;
        // A list whose first element is null counts as empty; in every failing case
        // AppManager.handleNoServers is called before false is returned.
        if (servers == null || servers.size() == 0 || servers.get(0) == null) {
            success = false;
            AppManager.getInstance().handleNoServers();
        }
        return success;
    }

    public static void showUpgradeDialog(AppCompatActivity activity, ServerGroup group, boolean finishOnReward) {
        final UnblockServerDialog dialog = new UnblockServerDialog(activity);
        dialog.setServerCountry2(group);
        // Cancelling the upgrade dialog falls through to the rewarded-ad path and keeps the same
        // finishOnReward.
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                super.onCancel();
                showRewardAd(activity, group, finishOnReward);
            }
        });
        dialog.show();
        RewardAdReporter.reportDialogShow();
    }

    public static void openVipOrDialog(AppCompatActivity activity, ServerGroup group, boolean finishOnReward) {
        // Either a subscription or VIP status opens the plan screen; only users with neither get
        // the upgrade dialog.
        boolean premium = ConnectionUtil.isSubscribed();
        premium = premium || ConnectionUtil.isVip();
        if (!premium) {
            showUpgradeDialog(activity, group, finishOnReward);
        } else {
            VipActivityV3.start(activity);
        }
    }

    private static void showRewardAd(AppCompatActivity activity, ServerGroup group, boolean finishOnReward) {
        // With no rewarded ad ready, a RewardDialog lets the user request one; this path casts
        // activity to BaseActivity, so callers reaching it must pass one.
        if (!AdConfig.getInstance().isRewardedAdReady()) {
            showVipDialog((BaseActivity) activity, group, finishOnReward);
        } else {
            AdConfig.getInstance().showRewardedAd(new AdEventCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A connection happens only when the ad closes after a reward, so closing an
                    // ad early leaves rewardEarned false and connects nothing; the flag is reset
                    // after connecting.
                    if (rewardEarned) {
                        if (finishOnReward && activity != null) activity.finish();
                        connectGroup(group);
                        rewardEarned = false;
                    }
                }

                @Override
                public void onRewarded() {
                    super.onRewarded();
                    rewardEarned = true;
                    // setIgnoreFilter(true) is called as soon as the reward is granted, before
                    // onAdClosed connects the group.
                    VpnConnector.setIgnoreFilter(true);
                    RewardAdReporter.reportRewarded();
                }

                @Override
                public void onAdShowFailed(String errorMsg) {
                    super.onAdShowFailed(errorMsg);
                    // A show failure only produces a debug toast; rewardEarned is left as it was
                    // and nothing connects.
                    ToastUtils.showDebug("Show rewarded ad failed. @" + errorMsg);
                }
            });
            RewardAdReporter.reportAdShow();
        }
    }

    private static void showVipDialog(BaseActivity activity, ServerGroup group, boolean finishOnReward) {

        final RewardDialog dialog = new RewardDialog(activity);
        dialog.setTitleRes(R.string.get_vip_server);
        dialog.setIconRes(R.mipmap.iv_vip_entrance_n);
        dialog.setListener(new DialogCallback() {

            @Override
            public void onCancel() {
                super.onCancel();
                // Cancel only dismisses this dialog; unlike the upgrade dialog, no ad follows.
                dialog.dismiss();
            }

            @Override
            public void onAdRequested() {
                super.onAdRequested();
                // The dialog shows loading until onAdLoaded reports; if no ad loaded it stays open
                // with a toast so the user can try again, otherwise it is dismissed and the load
                // is reported.
                dialog.setLoading(true);
                AdConfig.getInstance().loadAndShowRewardedAd(new AdEventCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Same rule as in showRewardAd: connect and clear the flag only on a close
                        // that follows a reward.
                        if (rewardEarned) {
                            if (finishOnReward && activity != null) activity.finish();
                            connectGroup(group);
                            rewardEarned = false;
                        }
                    }

                    @Override
                    public void onAdLoaded(boolean loaded) {
                        super.onAdLoaded(loaded);
                        dialog.setLoading(false);
                        if (!loaded) {
                            ToastUtils.show(R.string.video_not_ready_try_it_later);
                        } else {
                            dialog.dismiss();
                            AdLoadReporter.reportAdLoaded();
                        }
                    }

                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                        rewardEarned = true;
                        VpnConnector.setIgnoreFilter(true);
                        RewardAdReporter.reportRewarded();
                    }

                    @Override
                    public void onAdShowFailed(String errorMsg) {
                        super.onAdShowFailed(errorMsg);
                        ToastUtils.showDebug("Show rewarded ad failed. @" + errorMsg);
                    }
                }, 20000);
                // The ad-show event is reported right after the load request, whether or not an ad
                // later loads.
                RewardAdReporter.reportAdShow();
            }
        });
        dialog.show();
        RewardAdReporter.reportDialogShow();
    }

    // Picks the VIP group that has the most servers
    public static ServerGroup pickLargestGroup(List<ServerGroup> list) {
        // Only groups that are premium or VIP-only and have at least one server compete, and ties
        // keep the earlier group because the comparison is strictly greater. Example: for [A free
        // with 10 servers, B premium with 3, C VIP-only with 5, D premium with 5], the result is
        // C. Returns null when no group qualifies, which checkAndConnect handles by connecting the
        // best server directly.
        ServerGroup ret = null;
        for (ServerGroup i : list) {
            boolean contains = i.isPremium() || i.isVipOnly();
            if (!contains) continue;

            List<VPNServer> servers = i.getServers();
            if (servers == null || servers.isEmpty()) {
                continue;
            }
            int size = servers.size();

            if (ret == null || ret.getServers() == null) {
                ret = i;
            } else {
                if (size > ret.getServers().size()) {
                    ret = i;
                }
            }
        }
        return ret;
    }
}
