/*
 * Reads device and locale facts from Android APIs and turns them into plain strings, with an empty
 * string standing for anything missing, malformed or throwing. SIM details come from
 * getSimOperator, which getMcc and getMnc slice. Region facts come from getLocale, which feeds
 * getCountryCode and getLanguage. The region checks isChina, isRestrictedRegion and isEuCountry
 * combine these. getDeviceId prefers the secure Android ID and falls back to the build serial;
 * getAdvertisingId blocks and belongs on a worker thread.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {


    /**
     * Thirty-two upper-case two-letter codes; isEuCountry upper-cases the locale country before
     * looking it up, so entries must stay upper case.
     */
    private static List<String> countryCodes = Arrays.asList("BE", "GR", "LT", "PT", "BG", "ES", "LU", "RO", "CZ", "FR",
            "HU", "SI", "DK", "HR", "MT", "SK", "DE", "IT", "NL", "FI", "EE", "CY", "AT", "SE", "IE", "LV", "PL", "GB",
            "CH", "NO", "IS", "LI");

    /**
     * SIM 的 MCC 为 460，或系统地区国家代码包含 cn
     */
    public static boolean isChina(Context context) {
        // getMcc returns "" when there is no context, telephony service or SIM operator, and
        // "".startsWith fails, so the check falls through to the locale.
        if (getMcc(context).startsWith("460")) {
            return true;
        }
        String mobile = getCountryCode(context);
        // A substring test: a country "CN" becomes "cn" and matches, and an empty country never
        // does.
        if (mobile.toLowerCase(Locale.US).contains("cn")) {
            return true;
        }
        return false;
    }

    private static boolean isHexString(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Pattern.matches needs the whole string to match, so "a1b2c3" passes while a 33-character
        // or non-hex value fails.
        final String regex = "[a-f0-9A-F]{1,32}";
        if (Pattern.matches(regex, str)) {
            return true;
        }
        return false;
    }

    private static String getAndroidId(@NonNull Context context) {
        try {
            // Any value that is empty, not purely hex, or whose lookup throws comes back as "", so
            // callers only see hex IDs of 1 to 32 characters.
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                return "";
            } else {
                if (isHexString(androidId)) {
                    return androidId;
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    public static String getBrand() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            return brand;
        }
        return "";
    }

    @NonNull
    public static String getModel() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        return "";
    }

    @WorkerThread
    @NonNull
    public static String getAdvertisingId(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        AdvertisingIdClient.Info adInfo = null;
        try {
            // Blocking Play Services call; each of the three caught failures is printed and leaves
            // adInfo null, which ends in "".
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        if (adInfo == null) {
            return "";
        } else {
            String id = adInfo.getId();
            return TextUtils.isEmpty(id) ? "" : id;
        }
    }

    @Nullable
    private static Locale getLocale(@NonNull Context context) {
        try {
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            Locale locale;
            // API 24 and later expose a locale list, whose first entry is the primary one; older
            // releases only have the single locale field.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locale = conf.getLocales().get(0);
            } else {
                locale = conf.locale;
            }
            return locale;
        } catch (Exception e) {
        }
        // Reached only when reading resources or configuration throws; callers map null to "".
        return null;
    }

    /**
     * @return string like "001", "460" etc, return empty string if sim card not
     * ready
     */
    public static String getMcc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String mcc = "";
        String simOperator = getSimOperator(context);
        // The SIM operator is the MCC followed by the MNC, so "46001" gives "460"; anything
        // shorter than three characters yields "".
        if (simOperator != null && simOperator.length() >= 3) {
            mcc = simOperator.substring(0, 3);
        }
        return mcc;
    }

    public static String getMccOrDefault(@NonNull Context context) {
        String mcc = getMcc(context);
        if (TextUtils.isEmpty(mcc)) {
            // "000" stands in for an unknown MCC so callers always get three characters.
            mcc = "000";
        }
        return mcc;
    }

    /**
     * @return string like "00", "01" etc, return empty string if sim card not
     * ready
     */
    public static String getMnc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String mnc = "";
        String simOperator = getSimOperator(context);
        // Takes characters 3 and 4 of the operator, so "46001" gives "01"; operators shorter than
        // five characters yield "".
        if (simOperator != null && simOperator.length() >= 5) {
            mnc = simOperator.substring(3, 5);
        }
        return mnc;
    }

    /**
     * @return country code or empty string
     */
    @NonNull
    public static String getCountryCode(@NonNull Context context) {
        Locale locale;
        locale = getLocale(context);
        if (locale == null) {
            return "";
        } else {
            String countryCode = locale.getCountry();
            return !TextUtils.isEmpty(countryCode) ? countryCode : "";
        }
    }

    @NonNull
    public static String getLanguage(@NonNull Context context) {
        Locale locale;
        locale = getLocale(context);
        if (locale == null) {
            return "";
        } else {
            String language = locale.getLanguage();
            return !TextUtils.isEmpty(language) ? language : "";
        }
    }

    @NonNull
    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(osVersion)) {
            return osVersion;
        }
        return "";
    }

    private static String getSerial() {
        try {
            String serial = Build.SERIAL;
            // Build.UNKNOWN is the platform's placeholder value and is treated the same as empty.
            if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
                serial = "";
            }
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return null;
        }
        // May be an empty string when no SIM is ready; getMcc and getMnc cover that through their
        // length checks.
        return tm.getSimOperator();
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String getDeviceId(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        // IDs passing getAndroidId are pure hex, while serial fallbacks get an "s" prefix, which
        // is not a hex digit, so IDs from the two sources can never be equal.
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        String serial = getSerial();
        if (!TextUtils.isEmpty(serial)) {
            return "s" + serial;
        }

        // "" means neither source gave a usable value.
        return "";
    }

    /**
     * SIM 的 MCC 是否为 432 或 250
     */
    public static boolean isRestrictedRegion(Context context) {
        String mcc = getMcc(context);
        // Both prefixes are checked against the SIM MCC only; with no SIM the MCC is "" and the
        // result is false.
        if (mcc.startsWith("432")) {
            return true;
        }
        if (mcc.startsWith("250")) {
            return true;
        }
        return false;
    }

    /**
     * 系统地区国家代码是否在 countryCodes 列表中
     */
    public static boolean isEuCountry(Context context) {
        // Lower-casing and then upper-casing makes the match independent of the locale's case; an
        // empty country becomes "" and is not in the list.
        String countryCode = DeviceInfo.getCountryCode(context).toLowerCase(Locale.US);

        return countryCodes.contains(countryCode.toUpperCase());
    }
}
