/*
 * Fetches the install referrer and stores it: if preferences already hold a referrer,
 * requestReferrer goes straight to InstallRequester; otherwise it connects a static
 * InstallReferrerClient, saves the referrer URL, install version and both timestamps, then starts
 * InstallRequester. Each handled response, success or not, ends by releasing the client, which
 * ends the connection and clears the shared field.
 */
package cloud.zentetro.common.app;

import android.content.Context;
import android.text.TextUtils;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.core.InstallRequester;
import cloud.zentetro.common.report.reporter.EventReporter;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import prefs.AppPreferences;

public class InstallReferrerHelper {
    /**
     * Shared between requestReferrer and the connection listener; null when no connection is open.
     */
    private static InstallReferrerClient referrerClient;

    private static void disconnectClient() {
        if (referrerClient == null) {
            return;
        }
        referrerClient.endConnection();
        referrerClient = null;
    }

    public static void requestReferrer(Context context) {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getReferrer())) {
            InstallRequester.start(context);
            return;
        }
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    // 0 is the library's OK code, the only case that reads referrer details.
                    case 0:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            final String referrerUrl = response.getInstallReferrer();
                            Logger.info("referrer url = " + referrerUrl);
                            final String referrerExtra = response.getInstallVersion();
                            final long install_time = response.getInstallBeginTimestampSeconds();
                            final long click_time = response.getReferrerClickTimestampSeconds();
                            // An empty referrer is reported and not stored, so preferences stay
                            // empty, the next request connects again, and InstallRequester is not
                            // started.
                            if (TextUtils.isEmpty(referrerUrl)){
                                Logger.info("referrer install is null");
                                EventReporter.report("referrer_empty");
                                releaseClient();
                                break;
                            }
                            AppPreferences preference = AppPreferences.getInstance();
                            preference.setReferrer(referrerUrl);
                            preference.setReferrerExtra(referrerExtra);
                            preference.setInstallBeginTime(install_time);
                            preference.setReferrerClickTime(click_time);

                            // Runs only after all four values are saved.
                            InstallRequester.start(context);
                            releaseClient();
                        } catch (Exception e) {
                            e.printStackTrace();
                            releaseClient();
                        }
                        break;
                    // The feature-not-supported and service-unavailable codes are reported as
                    // events and release the client without storing anything.
                    case 2:
                        Logger.warn("no support");
                        EventReporter.report("no_support");
                        releaseClient();
                        break;
                    case 1:
                        Logger.warn("service unavailable");
                        EventReporter.report("service_unavailable");
                        releaseClient();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    static InstallReferrerClient getReferrerClient() {
        return referrerClient;
    }

    static void releaseClient() {
        disconnectClient();
    }
}
