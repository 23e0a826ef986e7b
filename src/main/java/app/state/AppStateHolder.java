/*
 * Holds the selected server's region code and region UUID, read from ServerSelector, in two
 * LiveData streams on one process-wide instance. The constructor calls refresh once, and each
 * later refresh re-reads both values. Because refresh uses postValue, it can run on a background
 * thread while observers still receive the values on the main thread.
 */
package app.state;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import cloud.zentetro.common.core.ServerSelector;

public class AppStateHolder {

    private static AppStateHolder instance;

    private MutableLiveData<String> primaryLiveData = new MutableLiveData<>();

    private MutableLiveData<String> secondaryLiveData = new MutableLiveData<>();

    private Context context;

    private AppStateHolder(@NonNull Context context){
        this.context = context;
        refresh();
    }

    public static synchronized AppStateHolder getInstance(@NonNull Context context){
        if (instance == null){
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

    public void refresh(){
        primaryLiveData.postValue(ServerSelector.getRegionCode(context));
        secondaryLiveData.postValue(ServerSelector.getRegionUuid(context));
    }
}
