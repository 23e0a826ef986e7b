/*
 * Keeps one process-wide holder of the app version and region as observable values. Both are read
 * from CommonInfo when the holder is created and again on each refresh call, and callers observe
 * them through the LiveData views returned by the two getters.
 */
package app.session;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import annotation.NonNull;

import cloud.zentetro.common.core.CommonInfo;

public class SessionInfoHolder {

    private Context context;
    private r_2<String> versionData = new r_2<>();
    private r_2<String> regionData = new r_2<>();

    private static SessionInfoHolder instance;

    private SessionInfoHolder(@NonNull Context context) {
        this.context = context;
        refresh();
    }

    public static SessionInfoHolder getInstance(@NonNull Context context) {
        synchronized (SessionInfoHolder.class) {
            if (instance == null) {
                // Only the application context of the first caller is stored; contexts passed
                // later are ignored.
                instance = new SessionInfoHolder(context.getApplicationContext());
            }
            return instance;
        }
    }

    public LiveData<String> getVersionData() {
        return versionData;
    }

    public LiveData<String> getRegionData() {
        return regionData;
    }

    public void refresh() {
        versionData.p(CommonInfo.getVersion(context));
        regionData.p(CommonInfo.getRegion(context));
    }
}
