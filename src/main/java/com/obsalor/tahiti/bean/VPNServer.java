/*
 * Describes one connectable server: address, port, cipher method, password, region and ranking
 * fields. Gson fills it through the SerializedName keys, and it travels as a Parcelable, for
 * example in the server list VpnServiceLauncher puts into its start intent. A copy constructor
 * makes a separate object with the same field values.
 */
package com.obsalor.tahiti.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.obsalor.tahiti.StringBuilderFactory;

public class VPNServer implements Parcelable {

    @SerializedName("addr")
    private String address = null;

    @SerializedName("port")
    private int port = 0;

    @SerializedName("method")
    private String method = null;

    @SerializedName("pass")
    private String password = null;

    @SerializedName("region_code")
    private String regionCode = null;

    @SerializedName("region_uuid")
    private String regionUuid = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("rank")
    private int rank = 0;

    /**
     * Read as a flag: isVip treats only 1 as VIP, so 2 or -1 count as not VIP even though getVip
     * returns them unchanged.
     */
    @SerializedName("vip")
    private int vip = 0;

    public VPNServer() {
    }

    public String getAddress() {
        return address;
    }

    public boolean isVip() {
        return vip == 1;
    }

    public String getMethod() {
        // An empty or null method falls back to "aes-256-gcm", so callers always receive a
        // non-empty cipher name.
        if (TextUtils.isEmpty(method))
            return "aes-256-gcm";
        return method;
    }

    public String getPassword() {
        return password;
    }

    public int getRank() {
        return rank;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getName() {
        return name;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public int getPort() {
        return port;
    }

    public int getVip() {
        return vip;
    }

    public boolean isPort8000() {
        return port == 8000;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Shows only the address, e.g. "{null}" when unset, so the password and other fields never
     * appear in it.
     */
    @Override
    public String toString() {
        // ignore other props
        return StringBuilderFactory.newStringBuilder("{").append(address).append("}").toString();
    }

    /**
     * Gives region code, region uuid and address separated by spaces. With regionCode "de",
     * regionUuid "r1" and no address, it yields "{de r1 null}".
     */
    public String toDisplayString() {
        // ignore other props
        return StringBuilderFactory.newStringBuilder("{").append(regionCode).append(" ").append(regionUuid).append(" ").append(address).append("}").toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the VPNServer(Parcel) constructor exactly; a new field has
        // to be added at the same position in both.
        dest.writeString(address);
        dest.writeInt(port);
        dest.writeString(method);
        dest.writeString(password);
        dest.writeString(regionCode);
        dest.writeString(regionUuid);
        dest.writeString(name);
        dest.writeInt(rank);
        dest.writeInt(vip);
    }

    /**
     * A raw Creator, as in CoreServiceState, so its methods return Object and Object[].
     */
    public static final Creator<VPNServer> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new VPNServer(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new VPNServer[size];
        }
    };

    public VPNServer(Parcel src) {
        address = src.readString();
        port = src.readInt();
        method = src.readString();
        password = src.readString();
        regionCode = src.readString();
        regionUuid = src.readString();
        name = src.readString();
        rank = src.readInt();
        vip = src.readInt();
    }

    public VPNServer(@NonNull VPNServer server) {
        setAddress(server.getAddress());
        setPort(server.getPort());
        // Copies through getMethod, so a source with an empty method yields a copy whose method is
        // "aes-256-gcm", and any serialization of the copy carries that default.
        setMethod(server.getMethod());
        setPassword(server.getPassword());
        setRegionCode(server.getRegionCode());
        setRegionUuid(server.getRegionUuid());
        setName(server.getName());
        setRank(server.getRank());
        setVip(server.getVip());
    }
}
