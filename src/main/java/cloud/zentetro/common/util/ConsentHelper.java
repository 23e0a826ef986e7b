/*
 * Decides whether to ask for ad consent through the Google consent SDK and, when needed, calls the
 * caller's ConsentCallback.show. requestConsent first runs a chain of early exits based on region
 * and stored AppPreferences flags, then requests a consent info update. The listener stores either
 * that no consent is needed or that the user has been asked. ServiceSettings.isEnabled acts as a
 * test switch: it skips the EU-country and already-asked checks and forces the EEA debug
 * geography.
 */
package cloud.zentetro.common.util;

import android.app.Activity;

import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.ContextHolder;
import cloud.zentetro.base.util.Logger;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import prefs.AppPreferences;

import app.config2.ServiceSettings;

/**
 * Request the consent information and ask the callback to show the consent form when needed.
 */
public class ConsentHelper {

    public static void requestConsent(Activity activity, ConsentCallback consentCallback) {
        boolean testMode = ServiceSettings.isEnabled();
        // Outside test mode, only devices in an EU country go on.
        if (!testMode && !DeviceInfo.isEuCountry(activity)) {
            return;
        }
        // Check whether the consent information has been given before
        if (AppPreferences.getInstance().isConsentGiven()) {
            return;
        }
        // Restricted regions are never asked, even in test mode.
        if (DeviceInfo.isRestrictedRegion(activity)) {
            return;
        }
        // Check whether the consent information has asked before
        if (!testMode && AppPreferences.getInstance().isConsentAsked()) {
            // Outside test mode a user who was asked once is not asked again; test mode ignores
            // the flag, so the form can be requested repeatedly.
            return;
        }
        // Registers this device as a test device and makes the SDK treat it as located in the EEA.
        if (testMode) {
            ConsentInformation.getInstance(ContextHolder.getAppContext())
                    .addTestDevice(ConsentInformation.getInstance(ContextHolder.getAppContext()).getHashedDeviceId());
            ConsentInformation.getInstance(ContextHolder.getAppContext())
                    .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        }
        String[] publisherIds = {ServiceSettings.getName()};
        ConsentInformation.getInstance(ContextHolder.getAppContext())
                .requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // A device outside the EEA is marked as consenting so that later calls
                        // exit early. An EEA device with UNKNOWN status is shown the form.
                        Logger.debug("consentStatus = " + consentStatus);
                        // User's consent status successfully updated.
                        if (!ConsentInformation.getInstance(ContextHolder.getAppContext())
                                .isRequestLocationInEeaOrUnknown()) {
                            // No consent is needed for the user
                            AppPreferences.getInstance().setConsentGiven(true);
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {
                            // The asked flag is set only when a callback exists; with a null
                            // callback nothing is recorded, so a later call can try again.
                            if (consentCallback != null) {
                                // Mark as already asked once.
                                AppPreferences.getInstance().setConsentAsked(true);
                                consentCallback.show();
                            }
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {

                    }
                });
    }

    public interface ConsentCallback {
        void show();
    }
}
