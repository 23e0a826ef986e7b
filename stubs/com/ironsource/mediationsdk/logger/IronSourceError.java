// Stand-in for the IronSource mediation SDK 7.x (com.ironsource.sdk:mediationsdk), which is not served
// here. Only the members this app calls. Ads load once init got an app key (its unit id) and fail
// without one; a show reports opened and then closed, and a rewarded show grants its reward first.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_INIT_FAILED = 508;
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
