// Stand-in for the Google Mobile Ads AdMob mediation adapter (play-services-ads), which is not served
// here. The app names only the class, as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
