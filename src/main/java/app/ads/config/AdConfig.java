/*
 * Holds one ad configuration read from JSON by Gson, each field bound to the key in its
 * SerializedName. There is one AdUnits per ad network key and a separate custom ad config. The
 * getters and setters only read and write the fields and make no checks.
 */
package app.ads.config;

import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.google.gson.annotations.SerializedName;

public class AdConfig {
    @SerializedName("type")
    private int type = 1;

    @SerializedName("name")
    private String name;

    /**
     * Any AdUnits field is null when its key is missing from the JSON, so callers must null-check
     * before use.
     */
    @SerializedName("admob_primary")
    private AdUnits admobPrimary;

    @SerializedName("admob_secondary")
    private AdUnits admobSecondary;

    @SerializedName("adx")
    private AdUnits adx;

    @SerializedName("fban")
    private AdUnits fban;

    @SerializedName("lovin")
    private AdUnits lovin;

    @SerializedName("irs")
    private AdUnits irs;

    /**
     * Like the AdUnits fields, this is null when "custom_ad_cfg" is absent.
     */
    @SerializedName("custom_ad_cfg")
    private CustomAdCfg customAdCfg;

    public AdUnits getAdmobPrimary() {
        return admobPrimary;
    }

    public AdUnits getAdmobSecondary() {
        return admobSecondary;
    }

    public AdUnits getAdx() {
        return adx;
    }

    public CustomAdCfg getCustomAdCfg() {
        return customAdCfg;
    }

    public AdUnits getFban() {
        return fban;
    }

    public AdUnits getIrs() {
        return irs;
    }

    public AdUnits getLovin() {
        return lovin;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAdmobPrimary(AdUnits admobPrimary) {
        this.admobPrimary = admobPrimary;
    }

    public void setAdmobSecondary(AdUnits admobSecondary) {
        this.admobSecondary = admobSecondary;
    }

    public void setAdx(AdUnits adx) {
        this.adx = adx;
    }

    public void setCustomAdCfg(CustomAdCfg customAdCfg) {
        this.customAdCfg = customAdCfg;
    }

    public void setFban(AdUnits fban) {
        this.fban = fban;
    }

    public void setIrs(AdUnits irs) {
        this.irs = irs;
    }

    public void setLovin(AdUnits lovin) {
        this.lovin = lovin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
