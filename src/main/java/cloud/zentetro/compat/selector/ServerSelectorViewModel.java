/*
 * Holds server-list state for a selector screen. splitServers takes one list of groups and
 * publishes three lists: all groups, a free-or-VIP list and the rest. selectServer publishes the
 * chosen group. Every update uses postValue, so both methods can be called off the main thread,
 * and observers get the values later on it.
 */
package cloud.zentetro.compat.selector;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cloud.zentetro.common.core.bean.ServerGroup;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectorViewModel extends ViewModel {

    /**
     * These use raw List types. The lists posted here are lists of ServerGroup.
     */
    private final MutableLiveData<List> freeServers = new MutableLiveData<>();
    private final MutableLiveData<List> vipServers = new MutableLiveData<>();
    private final MutableLiveData<List> allServers = new MutableLiveData<>();
    private final MutableLiveData<ServerGroup> selectedServer = new MutableLiveData<>();

    public MutableLiveData<List> getAllServers() {
        return this.allServers;
    }

    public MutableLiveData<List> getFreeServers() {
        return this.freeServers;
    }

    public MutableLiveData<ServerGroup> getSelectedServer() {
        return this.selectedServer;
    }

    public MutableLiveData<List> getVipServers() {
        return this.vipServers;
    }

    /**
     * Each call returns a new LiveData that always holds false. No method here updates it.
     */
    public LiveData<Boolean> getVipState() {
        return new MutableLiveData<>(false);
    }

    public void selectServer(ServerGroup group) {
        // postValue delivers the value asynchronously. If two values are posted before it runs,
        // only the later one reaches observers.
        this.selectedServer.postValue(group);
    }

    public void splitServers(List<ServerGroup> groups) {
        // The copy keeps the input order. Changing the caller's list later does not alter the
        // posted list.
        ArrayList<ServerGroup> allSvrs = new ArrayList<>(groups);
        ArrayList<ServerGroup> freeSvrs = new ArrayList<>();
        ArrayList<ServerGroup> vipSvrs = new ArrayList<>();

        for (ServerGroup svrGrp : groups) {
            // Groups that are free or VIP go into vipServers. Every other group goes into
            // freeServers, so the two lists together cover the input exactly once.
            if (svrGrp.isFree() || svrGrp.isVip()) {
                vipSvrs.add(svrGrp);
            } else {
                freeSvrs.add(svrGrp);
            }
        }

        this.freeServers.postValue(freeSvrs);
        this.vipServers.postValue(vipSvrs);
        this.allServers.postValue(allSvrs);
    }
}
