/*
 * Keeps at most one app-open ad in memory. loadAd fetches it for the first enabled unit of the
 * open-app placement's primary list, and showAdIfAvailable puts it over an activity. The loading
 * flag blocks a second load while one is in flight, and the showing flag blocks a second show
 * while the ad is on screen. When the ad is dismissed or fails to show, the held ad is dropped and
 * a new load starts. A show call with nothing to show only tries to load.
 */
package admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.vad.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows the app-open ad of the open_app placement.
 */
public class AdMobHelper {

    private final Application application;
    /**
     * Non-null exactly while a loaded ad waits to be shown; isAdAvailable reads only this field.
     */
    private AppOpenAd appOpenAd;
    private boolean loading;
    private boolean showing;

    public AdMobHelper(Application application) {
        this.application = application;
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Loads an app-open ad from the placement's first primary unit; callback hears the outcome.
     */
    public void loadAd(Context context, AdCallback callback) {
        String unitId = firstUnitId();
        // Returns without calling back when a load is in flight, an ad is already held, no enabled
        // unit exists or ads are not allowed, so a caller waiting on the callback gets no answer
        // in those cases.
        if (loading || isAdAvailable() || unitId == null || !AdManager.isAdAllowed()) {
            return;
        }
        // Set before the asynchronous request so calls made during it stop at the check above;
        // both load callbacks clear it.
        loading = true;
        AppOpenAd.load(context, unitId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        loading = false;
                        appOpenAd = ad;
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // A failed load leaves appOpenAd null, so the next loadAd call can try
                        // again.
                        loading = false;
                        Logger.debug("app open load failed " + error.getMessage());
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * Shows the loaded ad over the activity, then loads the next one.
     */
    public void showAdIfAvailable(Activity activity) {
        // Loading uses the application rather than the activity, so it also runs when activity is
        // null; loadAd's own checks skip it when an ad is already held or loading.
        if (showing || !isAdAvailable() || activity == null || !AdManager.isAdAllowed()) {
            loadAd(application, null);
            return;
        }
        // Installed before show so the dismiss and failure paths are in place when the ad appears.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The reference must be cleared before loadAd, which would otherwise return early
                // because isAdAvailable is still true.
                appOpenAd = null;
                showing = false;
                loadAd(application, null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                showing = false;
                loadAd(application, null);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Cleared again by whichever of the two end callbacks runs.
                showing = true;
            }
        });
        appOpenAd.show(activity);
    }

    /**
     * Gives the unit id of the first enabled unit in list order, or null when the placement
     * config, its primary list or an enabled unit is missing.
     */
    private String firstUnitId() {
        app.ads.config.AdConfig slot = AdManager.getInstance().getOpenAppAdConfig();
        AdUnits units = slot == null ? null : slot.getAdmobPrimary();
        if (units == null || units.getAdUnits() == null) {
            return null;
        }
        for (AdUnit unit : units.getAdUnits()) {
            if (unit.isEnable()) {
                return unit.getUnitId();
            }
        }
        return null;
    }
}
