package app.consent;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import cloud.zentetro.base.util.ContextHolder;

/**
 * Whether the user allowed personalised ads in the consent dialog.
 */
public class ConsentManager {

    public static boolean isGranted() {
        return ConsentInformation.getInstance(ContextHolder.getAppContext()).getConsentStatus() == ConsentStatus.PERSONALIZED;
    }
}
