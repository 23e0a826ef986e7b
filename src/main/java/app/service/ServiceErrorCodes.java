package app.service;

import h5.StatusCode;

/**
 * Error codes carried by CoreServiceState.
 */
public final class ServiceErrorCodes {
    public static final int NO_ERROR_CODE = StatusCode.OK;
    // stopped by the app to refresh the connection
    public static final int ERROR_CODE_1001 = 1001;
    public static final int ERROR_CODE_2010 = StatusCode.NO_SERVER;
    // the limited time ran out
    public static final int ERROR_CODE_4000 = 4000;
    public static final int BLOCKING_ERROR = 3000;
}
