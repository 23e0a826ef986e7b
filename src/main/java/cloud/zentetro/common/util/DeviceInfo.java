package cloud.zentetro.common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import prefs.AppPreferences;

/**
 * Device and network information
 */
public class DeviceInfo extends cloud.zentetro.base.util.DeviceInfo {

    /**
     * Get the device's advertising id.
     *
     * @param context The App's context.
     * @return The stored advertising id, or "" if it is not known yet (a fetch is then started).
     */
    public static String getAdId(Context context) {
        String adId = AppPreferences.getInstance().getAdId();
        if (!TextUtils.isEmpty(adId)) {
            Logger.log("adid = " + adId);
            return adId;
        }
        fetchAdId(context);
        Logger.log("no adid");
        return "";
    }

    @NonNull
    public static String getTimestamp() {
        String ts = String.valueOf(System.currentTimeMillis());
        return ts.length() >= 10 ? ts.substring(0, 10) : ts;
    }

    /**
     * Fetch the AD ID in the background and store it
     */
    public static void fetchAdId(Context context) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String advertId = idInfo.getId();
                    advertId = TextUtils.isEmpty(advertId) ? "" : advertId;
                    AppPreferences.getInstance().setAdId(advertId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
