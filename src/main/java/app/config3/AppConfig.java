/*
 * Extends AdConfig with two Gson-mapped integer flags, which the getters expose as booleans that
 * are true only when the stored value is exactly 1.
 */
package app.config3;

import com.free.iab.vip.vad.AdConfig;
import com.google.gson.annotations.SerializedName;

public class AppConfig extends AdConfig {

    @SerializedName("proxy_self")
    private int proxySelf = 1;

    @SerializedName("show_promote")
    private int showPromote = 0;

    public boolean isProxySelf() {
        return proxySelf == 1;
    }

    public boolean isShowPromote() {
        return showPromote == 1;
    }
}
