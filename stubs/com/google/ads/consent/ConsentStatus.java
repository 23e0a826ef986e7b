// Stand-in for Google's consent library (com.google.android.ads.consent), which is not served:
// only the members this app calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
