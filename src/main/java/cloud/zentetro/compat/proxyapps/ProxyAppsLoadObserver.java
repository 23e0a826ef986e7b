/*
 * Forwards each app list emitted by the observed LiveData to
 * ProxyAppsSettingActivityExtV2.onAppsLoaded, which shows it in that activity's grid.
 */
package cloud.zentetro.compat.proxyapps;

import androidx.lifecycle.Observer;

import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.List;

public final class ProxyAppsLoadObserver implements Observer<List<AppInfo>> {
    public final ProxyAppsSettingActivityExtV2 activity;

    public ProxyAppsLoadObserver(ProxyAppsSettingActivityExtV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<AppInfo> apps) {
        ProxyAppsSettingActivityExtV2.onAppsLoaded(activity, apps);
    }
}
