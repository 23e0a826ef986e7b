/*
 * Parcelable pair of a server address and a ping cost. It is written as a string, then a long, and
 * read back in that order by the Parcel constructor that CREATOR calls.
 */
package com.obsalor.tahiti.coreservice.ping;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ping of the current server: its address and the round trip in milliseconds (-1 if none).
 */
public class PingResult implements Parcelable {
    private String address;
    private long cost;

    public PingResult(String address, long cost) {
        this.address = address;
        this.cost = cost;
    }

    /**
     * Must read in the same order writeToParcel writes; a null address written comes back as null.
     */
    protected PingResult(Parcel src) {
        address = src.readString();
        cost = src.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeLong(cost);
    }

    public static final Creator<PingResult> CREATOR = new Creator<PingResult>() {
        @Override
        public PingResult createFromParcel(Parcel source) {
            return new PingResult(source);
        }

        @Override
        public PingResult[] newArray(int size) {
            return new PingResult[size];
        }
    };
}
