package model;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every API response: the result code, 0 on success.
 */
public class ServerInfo {
    @SerializedName("code")
    private int code = -1;

    public int getCode() {
        return code;
    }
}
