package cloud.zentetro.common.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One region of the server list: its code, uuid, VIP and unblock flags and its servers.
 */
public class ServerGroup {
    @SerializedName("name")
    private String name;
    @SerializedName("region")
    private String regionCode;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("type")
    private String type;
    /**
     * 1: VIP-only region.
     */
    @SerializedName("vip")
    private int vip = 0;
    /**
     * 1: a locked region that needs unblocking (a reward) before use.
     */
    @SerializedName("unblock")
    private int unblock = 0;
    @SerializedName("servers")
    private List<VPNServer> servers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Flags are keyed by the region code.
     */
    public String getCountryCode() {
        return regionCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public List<VPNServer> getServers() {
        return servers;
    }

    public boolean isVip() {
        return vip == 1;
    }

    public boolean isVipOnly() {
        return isVip();
    }

    public boolean isPremium() {
        return isVip();
    }

    public boolean isNeedUnblock() {
        return unblock == 1;
    }

    public boolean isLocked() {
        return isNeedUnblock();
    }

    public boolean isLimited() {
        return isNeedUnblock();
    }

    public boolean isFree() {
        return isNeedUnblock();
    }
}
