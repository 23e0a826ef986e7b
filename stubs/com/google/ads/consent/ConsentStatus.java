// Stand-in for Google's consent library (com.google.android.ads.consent:consent-library), which is
// not served here. Only the members this app calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
