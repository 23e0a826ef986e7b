package cloud.zentetro.common.server;

import u1.ServerInfo;

/**
 * The callback interface
 */
public interface ServerCallback<T extends ServerInfo> {

    /**
     * On failure of request
     *
     * @param errorCode Error code
     */
    void onFailure(int errorCode);

    /**
     * On success of requesting
     *
     * @param result The result bean
     */
    void onSuccess(T result);

    /**
     * On finish the request
     */
    void onFinish();
}
