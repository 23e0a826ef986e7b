/*
 * A screen for choosing which apps go through the proxy. onCreate reads the saved package set,
 * builds a three-column grid whose adapter receives that set and the apps list, and then posts the
 * load, which refreshes ProxyAppsRepository and observes the ViewModel's app list. When a non-null
 * list arrives, the loading view is hidden and the grid is shown. Any item click marks the
 * selection as changed, and onStop then saves the adapter's selection through ProxyAppsViewHelper.
 */
package cloud.zentetro.compat.proxyapps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import basetheme.BaseColors;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.base.widget.baserecyclerview.BaseRecyclerView;
import cloud.zentetro.compat.base.ToolbarBaseActivityWrapIronSrc;
import cloud.zentetro.compat.widget.GridSpaceItemDecoration;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.core.proxyapps.ProxyAppManager;

import commontheme.CommonColors;

import compat.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsSettingActivityExtV2 extends ToolbarBaseActivityWrapIronSrc {

    /**
     * Given to the adapter at construction; later lists reach the adapter through setApps.
     */
    private List<AppInfo> apps;
    private ProxyAppsAdapter adapter;
    /**
     * Replaced by loadSelectedPackages, and must be set before initRecyclerView hands this
     * reference to the adapter.
     */
    private LinkedHashSet<String> selectedPackages;
    /**
     * Set by any item click and cleared once onStop has saved.
     */
    private boolean appsChanged;
    private BaseRecyclerView recyclerView;

    public ProxyAppsSettingActivityExtV2() {
        this.apps = new ArrayList<>();
        this.selectedPackages = new LinkedHashSet<>();
        this.appsChanged = false;
    }

    private void initRecyclerView() {
        setTitle(R.string.proxy_filter_str_2);
        setRootViewBackgroundColor(CommonColors.getRootBackgroundColor());
        TextView textView = findViewById(R.id.tvListLoadMore);
        textView.setTextColor(getResources().getColor(BaseColors.getTextColorRes()));
        this.recyclerView = findViewById(R.id.local_app_recyler);
        this.recyclerView.setBackgroundColor(getResources().getColor(CommonColors.getContentColorRes()));
        // Three columns, matching the column count given to the item decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new GridSpaceItemDecoration(this, 3, 5, 5));
        this.adapter = new ProxyAppsAdapter(this, this.selectedPackages, this.apps);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new ProxyAppsAdapter.ItemClickListener() {
            @Override 
            public void onItemClick(View view, int i, AppInfo localAppInfo) {
                appsChanged = true;
                Toast.makeText(ProxyAppsSettingActivityExtV2.this, localAppInfo.appName, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadProxyApps() {
        ProxyAppsRepository.getInstance(getApplicationContext()).refresh();
        // The activity is the lifecycle owner, so updates stop once it is destroyed.
        ViewModelProviders.of(this).get(ProxyAppsViewModel.class).getApps().observe(this, new ProxyAppsLoadObserver(this));
    }

    private void showApps(List<AppInfo> list) {
        // A null list leaves the loading view showing.
        if (list == null) {
            return;
        }
        findViewById(R.id.ll_proxy_apps_loading).setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.adapter.setApps(list);
    }

    private void loadSelectedPackages() {
        this.selectedPackages = ProxyAppManager.getProxyPackages();
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vpn_proxy_apps_setting_activity);
        // Must run before initRecyclerView so that the adapter receives the saved selection.
        loadSelectedPackages();
        initRecyclerView();
        // Loading is posted after the views exist instead of running inline.
        ThreadUtils.post(new Runnable() {
            @Override 
            public void run() {
                loadProxyApps();
            }
        });
    }

    @Override 
    protected void onStop() {
        // Resetting the flag prevents a second save on a later stop when there have been no new
        // clicks.
        if (this.appsChanged) {
            ProxyAppsViewHelper.saveAndReconnect(this.adapter.getSelectedPackages(), getApplicationContext());
            this.appsChanged = false;
        }
        super.onStop();
    }

    /**
     * Static entry point used by ProxyAppsLoadObserver.
     */
    public static void onAppsLoaded(ProxyAppsSettingActivityExtV2 activity, List<AppInfo> list) {
        activity.showApps(list);
    }
}
