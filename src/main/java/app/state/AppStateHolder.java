package app.state;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import b.l0_2;

import cloud.zentetro.common.core.ServerSelector;

public class AppStateHolder {

    private static AppStateHolder instance;

    private r_2<String> primaryLiveData = new r_2<>();

    private r_2<String> secondaryLiveData = new r_2<>();

    private Context context;

    private AppStateHolder(@l0_2 Context context){
        this.context = context;
        // Filled at construction, so observers get the current region values without waiting.
        refresh();
    }

    public static synchronized AppStateHolder getInstance(@l0_2 Context context){
        if (instance == null){
            // Keeps only the application context, so the caller's Activity is not retained.
            instance = new AppStateHolder(context.getApplicationContext());
        }
        return instance;
    }

    public LiveData<String> getPrimaryLiveData() {
        return primaryLiveData;
    }

    public LiveData<String> getSecondaryLiveData() {
        return secondaryLiveData;
    }

    /**
     * Re-reads the region code and UUID from ServerSelector. Call it after the selection changes,
     * because the constructor is the only other caller here.
     */
    public void refresh(){
        primaryLiveData.p(ServerSelector.getRegionCode(context));
        secondaryLiveData.p(ServerSelector.getRegionUuid(context));
    }
}
