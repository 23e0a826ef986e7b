/*
 * Gives a screen LiveData for the installed-app list and the selected package set. Both come from
 * the ProxyAppsRepository singleton, which is obtained with the application context.
 */
package cloud.zentetro.compat.proxyapps;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsViewModel extends AndroidViewModel {

    private ProxyAppsRepository repository = null;

    public ProxyAppsViewModel(@NonNull Application app) {
        super(app);
        repository = ProxyAppsRepository.getInstance(getApplication().getApplicationContext());
    }

    public LiveData<List<AppInfo>> getApps() {
        return repository.getInstalledApps();
    }

    public LiveData<LinkedHashSet<String>> getSelection() {
        return repository.getSelectedPackages();
    }
}
