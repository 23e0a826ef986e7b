/*
 * Carries four long traffic counters as a Parcelable so they can cross a binder. The public
 * constructor builds a value, writeToParcel flattens the four fields, and CREATOR rebuilds them
 * through the Parcel constructor.
 */
package com.obsalor.tahiti.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic of the VPN: rates in bytes per second, totals in bytes since the connection started.
 */
public class TrafficStats implements Parcelable {
    private long txRate;
    private long rxRate;
    private long txTotal;
    private long rxTotal;

    public TrafficStats(long txRate, long rxRate, long txTotal, long rxTotal) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
    }

    /**
     * Reads the longs in the order writeToParcel wrote them: txRate, rxRate, txTotal, rxTotal. A
     * Parcel has no field names, so changing either order silently swaps values instead of
     * failing.
     */
    public TrafficStats(Parcel src) {
        txRate = src.readLong();
        rxRate = src.readLong();
        txTotal = src.readLong();
        rxTotal = src.readLong();
    }

    public long getTxRate() {
        return txRate;
    }

    public long getRxRate() {
        return rxRate;
    }

    public long getTxTotal() {
        return txTotal;
    }

    public long getRxTotal() {
        return rxTotal;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(txRate);
        dest.writeLong(rxRate);
        dest.writeLong(txTotal);
        dest.writeLong(rxTotal);
    }

    public static final Creator<TrafficStats> CREATOR = new Creator<TrafficStats>() {
        @Override
        public TrafficStats createFromParcel(Parcel source) {
            return new TrafficStats(source);
        }

        @Override
        public TrafficStats[] newArray(int size) {
            return new TrafficStats[size];
        }
    };
}
