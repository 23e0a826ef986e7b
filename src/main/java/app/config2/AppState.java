/*
 * Static holder for the current account, token and extra parameter map; each is null until its
 * setter runs, and CloudInfoManager reads the token when building request URLs.
 */
package app.config2;

import android.util.Pair;

import java.util.Map;

public class AppState {

    private static Pair<String, Integer> account;
    private static String token;
    private static Map<String, String> extraParams;

    public static Map<String, String> getExtraParams() {
        return extraParams;
    }

    public static Pair<String, Integer> getAccount() {
        return account;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Wraps the account string in a Pair whose second value is always 0.
     */
    public static void setAccount(String account) {
        AppState.account = new Pair<>(account, 0);
    }

    public static void setToken(String token) {
        AppState.token = token;
    }

    public static void setExtraParams(Map<String, String> params) {
        AppState.extraParams = params;
    }
}
