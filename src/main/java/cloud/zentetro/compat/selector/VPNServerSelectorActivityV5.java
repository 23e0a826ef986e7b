/*
 * Shows the server groups in a two-column grid, with a header for the currently chosen region, and
 * lets the user pick a group or refresh the list. onCreate finishes at once if the VPN service is
 * busy. Otherwise it builds the views, wires the view model observer and EventBus, loads the
 * groups and acts on the launch intent's action. loadServers puts a synthetic smart group first
 * and hands the list to the view model. Its updates return through ServerListObserver into
 * applyServerList, which fills the adapter and refreshes the header. Picking a group reports it,
 * runs a VIP check and closes the screen when the check returns true.
 */
package cloud.zentetro.compat.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.dialog.SimpleConfirmListener;
import cloud.zentetro.common.report.reporter.SelectionReporter;
import cloud.zentetro.common.server.ServerFetchCallback;
import cloud.zentetro.compat.base.ToolbarBaseActivityWrapIronSrc;
import cloud.zentetro.compat.helper.AdDialogHelper;
import cloud.zentetro.compat.widget.GridSpaceItemDecoration;

import com.free.iab.vip.VipFlowHelper;
import com.free.iab.vip.vad.AdManager;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import events.SelectorEvents;
import app.flags.CountryFlagLoader;
import listener.ServerSelectListener;
import model.ServerListResponse;
import res.R;
import serverlist.ServerListProvider;
import app.theme.ThemeColors;
import vpn.connect.VpnConnector;
import vpnstate.VpnStateHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Server selector screen showing the regions in a two-column grid.
 */
public class VPNServerSelectorActivityV5 extends ToolbarBaseActivityWrapIronSrc implements ServerSelectListener {

    private RecyclerView serversList;
    private ServerListAdapterV5 serverAdapter;

    private ImageView countryFlag;
    private TextView countryName;
    private ImageView countryArrow;

    private CountryFlagLoader regionHelper;

    private ServerSelectorViewModel viewModel;

    private TextView freeRegionLabel;

    public VPNServerSelectorActivityV5() {
        super();
        serversList = null;
        regionHelper = null;
        viewModel = null;
        serverAdapter = null;
    }

    /**
     * Launches this screen from an activity. A non-empty action is set on the intent for
     * handleIntent to read back, and a null or empty one gives a plain launch.
     */
    public static void start(@NonNull Activity activity, @Nullable String action) {
        Intent intent = new Intent(activity, VPNServerSelectorActivityV5.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        ActivityUtils.startActivity(activity, intent);
    }

    /**
     * Same as start, but for callers that hold only a Context; it uses startActivityFromContext.
     */
    public static void startFromContext(@NonNull Context context, @Nullable String action) {
        Intent intent = new Intent(context, VPNServerSelectorActivityV5.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        ActivityUtils.startActivityFromContext(context, intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated before the busy check, so it exists even on the path that
        // finishes at once.
        setContentView(R.layout.vpn_server_selector_activity_v5);

        // finishIfVpnBusy returns false after calling finish(). onCreate then stops before
        // views, the view model or EventBus registration exist.
        if (!finishIfVpnBusy()) {
            return;
        }

        // Must be set before loadServers, which skips the smart group when this is null.
        regionHelper = CountryFlagLoader.getInstance(this);

        // Order matters here. initEvent calls setListener on the adapter that initView creates,
        // and loadServers uses the view model that initEvent obtains.
        initView();

        initEvent();

        loadServers();

        // Runs last. The auto-select path reads whatever list the view model holds at this point.
        handleIntent();

    }

    private void handleIntent() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // ":action_refresh_s" starts a network fetch and ":action_show_b_s" auto-selects a group.
        // Any other action is ignored.
        if (":action_refresh_s".equals(action)) {
            fetchLatestServers();

        }else if (":action_show_b_s".equals(action)) {
            autoSelectServer();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Guarded by isRegistered, so this also works when onCreate returned early, before
        // registering.
        unregisterEventBus();

        super.onDestroy();
    }

    private void initEvent() {
        viewModel = new ViewModelProvider(this).get(ServerSelectorViewModel.class);
        // Observed with this activity as the lifecycle owner. Each value flows through
        // ServerListObserver into applyServerList.
        viewModel.getAllServers().observe(this, new ServerListObserver(this));

        // Checked first because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        serverAdapter.setListener(this);
    }

    private void initView() {
        setTitle(R.string.select_region);

        countryFlag = (ImageView) findViewById(R.id.country_flag_iv);
        countryName = (TextView) findViewById(R.id.country_name_tv);
        countryArrow = (ImageView) findViewById(R.id.country_right_iv);

        freeRegionLabel = findViewById(R.id.region_free_tv);

        serversList = (RecyclerView) findViewById(R.id.select_servers_list_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        serversList.setLayoutManager(layoutManager);

        serverAdapter = new ServerListAdapterV5(this);

        serversList.addItemDecoration(new GridSpaceItemDecoration(this, 2, 5, 5));

        serversList.setAdapter(serverAdapter);

        setToolBarRightImage1(R.drawable.ic_refresh,
                getResources().getColor(ThemeColors.getToolbarIconColor()));
        // Refresh path: RefreshClickListener, then forwardRefreshClick, then onRefreshClick, then
        // fetchLatestServers.
        setOnClickRight1Listener(new RefreshClickListener(this));
    }

    private void loadServers() {
        // The smart group below is inserted into the same list object that ServerSelector
        // returned.
        List<ServerGroup> list = ServerSelector.getGroups(this);

        // The "smart" entry is always placed first
        if (list != null && regionHelper != null) {
            // Its uuid, "smart", is what the adapter and updateHeader test to give this entry its
            // own title.
            ServerGroup smartServer = new ServerGroup();
            smartServer.setName(regionHelper.getCountryName("SMART"));
            smartServer.setRegionCode("SMART");
            smartServer.setUuid("smart");

            list.add(0, smartServer);
        }

        // A null list leaves the view model untouched, so the grid keeps its previous contents.
        if (list != null) {
            viewModel.splitServers(list);
        }

    }

    private void applyServerList(List servers) {
        serverAdapter.setServers(servers);
        // Runs after setServers so that the header and scroll position match the list just shown.
        highlightCurrentServer(servers);

    }

    private void fetchLatestServers() {
        showLoading(getString(R.string.fetching_latest_servers), false);

        ServerListProvider.getInstance(this).fetchServers(new ServerFetchCallback() {
            @Override
            public void onSuccess(ServerListResponse list) {
                // The callback may arrive after the screen has begun finishing, so UI work is
                // skipped then.
                if (isFinishing()) {
                    return;
                }

                VpnStateHelper.onServersUpdated();

                cancelLoading();

                AdDialogHelper helper = new AdDialogHelper(VPNServerSelectorActivityV5.this);
                // Confirming this dialog shows a refresh ad through AdManager.
                helper.showConfirmDialog("Update completed.", null, R.string.got_it_txt, 0, 0, new SimpleConfirmListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();

                        AdManager.getInstance().showTapRefreshAd(VPNServerSelectorActivityV5.this);
                    }
                }, false);
            }

            @Override
            public void onFailure(int friendlyMsg) {
                // Same finishing guard as onSuccess. On failure, loading is dismissed and a fixed
                // toast is shown.
                if (isFinishing()) {
                    return;
                }

                cancelLoading();

                ToastUtils.showToastWithContext(VPNServerSelectorActivityV5.this, "Failed, please make sure Wi-Fi or data bundles has been enabled");

            }
        });
    }

    /**
     * Used by the auto-select path. Unlike onServerSelected, it checks VIP through
     * checkVipWithDialog and finishes only when that returns true.
     */
    private void selectServer(ServerGroup serverInfo) {
        if (serverInfo == null) {
            return;
        }

        SelectionReporter.report(serverInfo.getUuid(), "selector");

        if (VipFlowHelper.checkVipWithDialog(this, serverInfo)) {
            finish();
        }
    }

    /**
     * No action here; the V5 adapter reports clicks through onServerSelected.
     */
    @Override
    public void onServerChanged(ServerGroup info) {

    }

    @Override
    public void onServerSelected(ServerGroup info) {
        if (info == null) {
            return;
        }

        SelectionReporter.report(info.getUuid(), "selector");

        if (VipFlowHelper.checkVipWithAdStart(this, info)) {
            finish();
        }

    }

    /**
     * The unchecked cast and the pick are wrapped together, so any exception is logged and no
     * group is chosen.
     */
    private void autoSelectServer() {
        try {
            List<ServerGroup> list = (List<ServerGroup>) viewModel.getAllServers().getValue();

            if (list == null || list.isEmpty()) {
                return;
            }

            // selectServer ignores a null result.
            ServerGroup serverToSelect = VipFlowHelper.pickBestServerGroup(list);
            selectServer(serverToSelect);

        } catch (Exception e) {
            AppLog.error("error", e);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns true when the screen may continue. It returns false after finishing, when
     * VpnConnector reports the service busy. A null state lets the screen continue.
     */
    private boolean finishIfVpnBusy() {
        // Reads only the current state value. If no state has been posted yet, the screen
        // continues.
        CoreServiceState model = CoreServiceStateManager.getInstance(this).getStateLiveData().getValue();
        if (model != null) {
            if (VpnConnector.isBusy(getApplicationContext(), model.getState(), true)) {
                finish();

                return false;
            }

        }

        return true;
    }

    /**
     * Uses the same title rule as the adapter: the country name for the region code, except for
     * the smart group, which shows its own name. The arrow appears only for VIP or premium groups.
     */
    private void updateHeader(ServerGroup serverInfo) {
        String vpnServerName = serverInfo.getName();
        String vpnServerRegionCode = serverInfo.getRegionCode();
        String vpnServerId = serverInfo.getUuid();

        Bitmap bitmap = regionHelper != null ? regionHelper.getFlag(vpnServerRegionCode) : null;

        String regionName = regionHelper != null ? regionHelper.getCountryName(vpnServerRegionCode) : vpnServerName;
        boolean isSmartRegion = TextUtils.equals(vpnServerId, "smart");

        if (isSmartRegion) {
            regionName = vpnServerName;
        }

        countryName.setText(regionName);

        if (bitmap != null) {
            countryFlag.setImageBitmap(bitmap);
        } else {
            countryFlag.setImageResource(R.drawable.ic_region);
        }

        if (serverInfo.isVip() || serverInfo.isPremium()) {
            countryArrow.setVisibility(View.VISIBLE);
        } else {
            countryArrow.setVisibility(View.GONE);
        }

    }

    /**
     * Scans linearly for the group whose uuid equals ServerSelector's current region uuid. With
     * three groups and no match, the loop ends at 3, which is reset to 0 below.
     */
    private void highlightCurrentServer(List<ServerGroup> serverList) {
        String currentRegionId = ServerSelector.getRegionUuid(this);

        int selectPosition = 0;

        for (ServerGroup item : serverList) {
            if (currentRegionId.equals(item.getUuid())) {
                break;
            }

            selectPosition++;
        }

        // Fall back to the first entry when the current server is not listed
        if (selectPosition >= serverList.size()) {
            selectPosition = 0;
        }

        ServerGroup currentServer = serverList.get(selectPosition);

        updateHeader(currentServer);

        // Scrolls so that the current group is on screen.
        serversList.scrollToPosition(selectPosition);
    }

    /**
     * Reloads on the main thread whenever the server list changes. Each reload inserts a new smart
     * group into the list freshly returned by ServerSelector.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectorEvents.ServerListChangedEvent event) {
        loadServers();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Posted after the default back handling, to tell subscribers the selector was closed.
        SelectorEvents.SelectorClosedEvent event = new SelectorEvents.SelectorClosedEvent();
        EventBus.getDefault().post(event);

    }

    private void onRefreshClick(View v) {
        fetchLatestServers();

    }

    /**
     * Static forwarders that let the separate listener classes reach the private handlers of the
     * given activity.
     */
    public static void forwardServerList(VPNServerSelectorActivityV5 activity, List list) {
        activity.applyServerList(list);
    }

    public static void forwardRefreshClick(VPNServerSelectorActivityV5 activity, View view) {
        activity.onRefreshClick(view);
    }

}
