/*
 * A process-wide holder of the installed-app list and the selected package set as LiveData.
 * getInstance creates the single instance under a class lock and keeps only the application
 * context. refresh creates both LiveData objects on first use and asks ProxyAppManager to load the
 * lists; its callbacks post only non-null, non-empty results, so observers keep the previous value
 * when a load comes back empty. The getters return null until refresh has run once, and the
 * setters dereference the LiveData, so refresh must come first.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.core.proxyapps.ProxyAppManager;

import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsRepository {

    private static ProxyAppsRepository instance;
    private MutableLiveData<List<AppInfo>> installedAppsData;
    private MutableLiveData<LinkedHashSet<String>> selectedPackagesData;
    private Context appContext;

    private ProxyAppsRepository(Context context) {
        this.installedAppsData = null;
        this.selectedPackagesData = null;
        this.appContext = null;
        // The application context is kept, so the singleton does not hold the activity it was
        // given.
        this.appContext = context.getApplicationContext();
    }

    public static ProxyAppsRepository getInstance(Context context) {
        ProxyAppsRepository proxyAppsRepository;
        // Concurrent first calls share one instance; the context passed to later calls is ignored.
        synchronized (ProxyAppsRepository.class) {
            if (instance == null) {
                instance = new ProxyAppsRepository(context);
            }
            proxyAppsRepository = instance;
        }
        return proxyAppsRepository;
    }

    public LiveData<List<AppInfo>> getInstalledApps() {
        return this.installedAppsData;
    }

    public LiveData<LinkedHashSet<String>> getSelectedPackages() {
        return this.selectedPackagesData;
    }

    /**
     * Repeated calls keep the same LiveData objects, so existing observers stay attached, and each
     * call starts a new load.
     */
    public void refresh() {
        if (this.installedAppsData == null) {
            this.installedAppsData = new MutableLiveData<>();
        }
        if (this.selectedPackagesData == null) {
            this.selectedPackagesData = new MutableLiveData<>();
        }
        ProxyAppManager.loadProxyAppLists(this.appContext, new ProxyAppManager.ProxyAppListener() {
            @Override 
            public void onAppListsLoaded(Pair<List<AppInfo>, List<AppInfo>> pair) {
                if (pair == null) {
                    return;
                }
                if (pair.first != null) {
                    ((List) pair.first).size();
                }
                // Only the second list is posted here. postValue can be called from any thread and
                // delivers on the main thread.
                if (pair.second != null && ((List) pair.second).size() > 0) {
                    ProxyAppsRepository.this.installedAppsData.postValue((List<AppInfo>) pair.second);
                }
            }

            @Override 
            public void onProxyPackagesLoaded(Pair<LinkedHashSet<String>, List<AppInfo>> pair) {
                if (pair == null) {
                    return;
                }
                // An empty set is not posted, so the previous value stays.
                if (pair.first != null && ((LinkedHashSet) pair.first).size() > 0) {
                    ProxyAppsRepository.this.selectedPackagesData.postValue((LinkedHashSet<String>) pair.first);
                }
                if (pair.second != null && ((List) pair.second).size() > 0) {
                    ProxyAppsRepository.this.installedAppsData.postValue((List<AppInfo>) pair.second);
                }
            }
        });
    }

    /**
     * Requires refresh to have created the LiveData first.
     */
    public void setInstalledApps(List<AppInfo> list) {
        this.installedAppsData.postValue(list);
    }

    public void setSelectedPackages(LinkedHashSet<String> set) {
        this.selectedPackagesData.postValue(set);
    }

    public void clear() {
    }
}
