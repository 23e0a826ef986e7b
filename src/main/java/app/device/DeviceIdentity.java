/*
 * Derives a device token from the SIM's mobile country code. getSimMccCode takes the first three
 * characters of the SIM operator string, and buildToken joins two resolved strings, a time-based
 * number and that code, then hands the text to TokenEncoder.
 */
package app.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obsalor.tahiti.StringBuilderFactory;
import com.obsalor.tahiti.TahitiAppContext;

import text.TextResolver;
import tokens.TokenEncoder;

public class DeviceIdentity {

    public static String getSimMccCode(@NonNull Context context) {
        // Stays null when the context is null or getSystemService throws; the exception is printed
        // and swallowed, so the method still returns a code.
        TelephonyManager manager = null;
        if (context != null) {
            try {
                manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String operator = null;
        if (manager != null) {
            operator = manager.getSimOperator();
        }
        String mcc = "";
        if (operator != null && operator.length() >= 3) {
            // Copies only the first three characters of the operator string, which form the
            // country part.
            mcc = new StringBuilder().append(operator, 0, 3).toString();
        }
        // Exactly three digits are required; a missing, short or non-numeric operator gives "000".
        if (TextUtils.isDigitsOnly(mcc) && mcc.length() == 3) {
            return mcc;
        } else {
            return "000";
        }
    }

    /**
     * The period number is always between 160 and 169; for example 100,000,000 seconds is period
     * 38, and 38 % 10 + 160 gives 168, placed between the two resolved strings and before the
     * country code.
     */
    public static String buildToken(@NonNull TahitiAppContext app) {
        // The middle part is the current 30-day period, modulo 10, offset by 160
        String token = StringBuilderFactory.create("")
                .append(TextResolver.getInstance(app.getApplication()).resolve("GnNJNXbvCJ9kZFJFF5Wxkw==", "QCZN4g8+cdrwgdTN"))
                .append(app.getTimeSeconds() / (3600 * 24 * 30) % 10 + 160)
                .append(TextResolver.getInstance(app.getApplication()).resolve("KjbSmrcUXmR+5+6KPTubLQ==", "AWRW88WEjDyPmQ56"))
                .append(getSimMccCode(app.getApplication()))
                .toString();
        String result = TokenEncoder.encode(token);
        return result;
    }
}
