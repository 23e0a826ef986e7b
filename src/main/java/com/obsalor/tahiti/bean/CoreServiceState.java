/*
 * Holds one snapshot of the core service: state, error code and progress. Gson serializes it
 * through its SerializedName keys, and Parcel through writeToParcel and the Parcel constructor.
 */
package com.obsalor.tahiti.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.service.ServiceErrorCodes;

public class CoreServiceState implements Parcelable {

    /**
     * These defaults are what the no-arg constructor leaves in place, and so are the values for
     * any key missing from parsed JSON.
     */
    @SerializedName("state")
    private int state = 1;

    @SerializedName("error_code")
    private int errorCode = ServiceErrorCodes.NO_ERROR_CODE;

    @SerializedName("progress")
    private int progress = 0;

    public CoreServiceState() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order state, errorCode, progress must match the reads in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeInt(state);
        dest.writeInt(errorCode);
        dest.writeInt(progress);
    }

    /**
     * Declared with a raw Creator, so createFromParcel and newArray return Object and Object[].
     */
    public static final Creator<CoreServiceState> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new CoreServiceState(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new CoreServiceState[size];
        }
    };

    public CoreServiceState(int state, int errorCode, int progress) {
        this.state = state;
        this.errorCode = errorCode;
        this.progress = progress;
    }

    public CoreServiceState(Parcel src) {
        state = src.readInt();
        errorCode = src.readInt();
        progress = src.readInt();
    }
}
