package cloud.zentetro.common.server;

import model.ServerInfo;

/**
 * The callback interface
 */
public interface ResultCallback<T extends ServerInfo> {

    /**
     * Result callback
     */
    void onResult(boolean success, int statusCode, T info, String origin, String enciv);
}
