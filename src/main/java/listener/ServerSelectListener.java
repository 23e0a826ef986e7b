package listener;

import cloud.zentetro.common.core.bean.ServerGroup;

/**
 * Receives the region picked in a region list.
 */
public interface ServerSelectListener {
    default void onServerChanged(ServerGroup group) {
    }

    void onServerSelected(ServerGroup group);
}
