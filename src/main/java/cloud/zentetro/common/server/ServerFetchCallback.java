package cloud.zentetro.common.server;

import model.ServerListResponse;

/**
 * Result of a server list fetch, on the main thread.
 */
public interface ServerFetchCallback {
    void onSuccess(ServerListResponse response);

    void onFailure(int errorCode);
}
