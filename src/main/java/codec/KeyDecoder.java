package codec;

import android.util.Base64;

/**
 * Decodes a server's pre-shared key, which the server list carries in Base64.
 */
public class KeyDecoder {
    public static byte[] decode(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }
}
