package com.mideza.vpnmaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.startup.InitializationProvider;

import cloud.zentetro.common.app.CommonApplication;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The app's Application, started the way the device's host programs would leave it: before the
 * app's own onCreate runs, the host's part is done here. The app's code is not changed.
 * Named by tests and the start in {@code @Config(application = HostApplication.class)}.
 */
public class HostApplication extends CommonApplication {
    /** The referrer of the store link the app was installed from. */
    public static final String REFERRER = "utm_source=host&utm_medium=start";

    @Override
    public void onCreate() {
        // the Play Store, with its install-referrer service
        ComponentName referrerService = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = referrerService.getPackageName();
        store.versionCode = 84_000_000;
        ShadowPackageManager packages = shadowOf(getPackageManager());
        packages.installPackage(store);
        packages.addServiceIfNotPresent(referrerService);
        packages.addIntentFilterForService(referrerService,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(this).setComponentNameAndServiceForBindService(referrerService,
                new GetInstallReferrerService(getPackageManager(), REFERRER));
        // the providers of the app's manifest, which the system creates before the app's onCreate
        Robolectric.setupContentProvider(InitializationProvider.class);
        super.onCreate();
    }
}
