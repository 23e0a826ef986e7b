/*
 * A data holder for one VPN server entry, filled from JSON through Gson's @SerializedName keys and
 * passed between Android components as a Parcelable. Fields are read and set through accessors,
 * and enabled and ipv6 are stored as ints but read back as booleans.
 */
package cloud.zentetro.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class VPNServer implements Parcelable {
    @SerializedName("addr")
    private String address = null;
    @SerializedName("port")
    private int port = 0;
    @SerializedName("pass")
    private String password = null;
    @SerializedName("rank")
    private int rank = 0;
    @SerializedName("ipv6")
    private int ipv6 = 0;
    @SerializedName("method")
    private String method = null;
    private int enabled = 0;

    /**
     * Not written to the parcel and not copied by the copy constructor, so it comes back false on
     * both paths.
     */
    private boolean selected = false;
    private String name = null;
    private String remark = null;

    public VPNServer() {
        super();
    }

    public String getAddress() {
        return address;
    }

    public int getIpv6() {
        return ipv6;
    }

    /**
     * Only exactly 1 reads as enabled, so a stored 2 returns false here, while isIpv6Enabled
     * treats any nonzero value as true.
     */
    public boolean isEnabled() {
        return enabled == 1;
    }

    public String getMethod() {
        // TextUtils.isEmpty covers both null and "", so an unset or blank method falls back to the
        // fixed default.
        if (TextUtils.isEmpty(method)) {
            return "aes-256-gcm";
        }
        return method;
    }

    public String getPassword() {
        return password;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getPort() {
        return port;
    }

    public int getEnabledValue() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isIpv6Enabled() {
        return ipv6 != 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIpv6(int ipv6) {
        this.ipv6 = ipv6;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled ? 1 : 0;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw method field, which may be null, rather than getMethod's default.
        dest.writeString(address);
        dest.writeInt(port);
        dest.writeString(method);
        dest.writeString(password);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeInt(rank);
        dest.writeInt(enabled);
        dest.writeInt(ipv6);
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping any two reads would put values
     * into the wrong fields.
     */
    public VPNServer(Parcel src) {
        address = src.readString();
        port = src.readInt();
        method = src.readString();
        password = src.readString();
        name = src.readString();
        remark = src.readString();
        rank = src.readInt();
        enabled = src.readInt();
        ipv6 = src.readInt();
    }

    /**
     * Copies through getMethod, so a source with no method yields a copy holding the default
     * string rather than null. Enabled goes through a boolean, so a source value of 2 gives
     * isEnabled() false and is stored as 0.
     */
    public VPNServer(@NonNull VPNServer server) {
        this.setAddress(server.getAddress());
        this.setPort(server.getPort());
        this.setMethod(server.getMethod());
        this.setPassword(server.getPassword());
        this.setName(server.getName());
        this.setRemark(server.getRemark());
        this.setRank(server.getRank());
        this.setEnabled(server.isEnabled());
        this.setIpv6(server.getIpv6());
    }

    public static final Creator<VPNServer> CREATOR = new Creator<VPNServer>() {
        @Override
        public VPNServer createFromParcel(Parcel in) {
            return new VPNServer(in);
        }

        @Override
        public VPNServer[] newArray(int size) {
            return new VPNServer[size];
        }
    };
}
