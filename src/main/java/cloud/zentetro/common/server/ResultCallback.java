package cloud.zentetro.common.server;

import u1.ServerInfo;

/**
 * The callback interface
 */
public interface ResultCallback<T extends ServerInfo> {

    /**
     * Result callback
     */
    void onResult(boolean success, int statusCode, T info, String origin, String enciv);
}
