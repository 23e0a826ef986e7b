package cloud.zentetro.common.server;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.common.report.reporter.ErrorReporter;

import u1.ServerInfo;

/**
 * Utility of the params callback and error report.
 */
public class CallbackUtils {

    public static void reportError(String endpoint, int errorCode) {
        ErrorReporter.report(endpoint, errorCode);
    }

    /**
     * Callback a failure with the default error code -1
     */
    public static void notifyFailure(ServerCallback callback) {
        notifyFailureCode(callback, -1);
    }

    /**
     * Callback a failure
     *
     * @param errCode: error code
     */
    public static void notifyFailureCode(ServerCallback callback, int errCode) {
        postCallback(callback, null, false, errCode);
    }

    /**
     * Post the callback info on the main thread
     *
     * @param finished true for success, false for failure
     * @param data     The data
     * @param errCode  The error type
     */
    private static <T extends ServerInfo> void postCallback(ServerCallback<T> callback,
                                                            T data,
                                                            boolean finished,
                                                            int errCode) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(errCode);
                }
            }
        });
    }

    /**
     * Callback operation finished
     */
    public static void notifyFinish(ServerCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    /**
     * Callback a success without result data.
     */
    public static void notifySuccessEmpty(ServerCallback callback) {
        postCallback(callback, null, true, 0);
    }

    /**
     * Callback a success with the result data.
     *
     * @param result The result of network returned.
     */
    public static <T extends ServerInfo> void notifySuccess(ServerCallback<T> callback, T result) {
        postCallback(callback, result, true, 0);
    }
}
