// Stand-in for the Play Store's install-referrer service (com.android.vending's
// GetInstallReferrerService), which this host doesn't have: the binder the installreferrer library
// binds to. It answers the referrer it is given, its link clicked and the install begun when the
// stand-in was made (the store's part of the install), and the asking app's installed version.
package com.google.android.finsky.externalreferrer;

import android.content.pm.PackageManager;
import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    private final PackageManager packages;
    private final String referrer;
    private final long installSeconds = System.currentTimeMillis() / 1000;

    public GetInstallReferrerService(PackageManager packages, String referrer) {
        this.packages = packages;
        this.referrer = referrer;
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", installSeconds);
        details.putLong("install_begin_timestamp_seconds", installSeconds);
        try {
            String app = request.getString("package_name");
            details.putString("install_version", packages.getPackageInfo(app, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the asking app is not installed: no version
        }
        return details;
    }
}
