package u1;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the app server's answers: the result code, 0 on success.
 */
public class ServerInfo {

    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
