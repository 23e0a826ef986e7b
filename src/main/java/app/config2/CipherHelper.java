/*
 * Thin static facade over the CryptoHelper singleton for decrypting a string with an iv, and for
 * encrypting one to raw bytes or to Base64 text.
 */
package app.config2;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.crypto.CryptoHelper;

public class CipherHelper {

    @Nullable
    public static String decrypt(@NonNull Context context, @NonNull String cipher, @NonNull String
            iv) {
        // The result can be null; CloudInfoManager treats a null or empty result as a decrypt
        // failure.
        return CryptoHelper.getInstance(context).decryptString(cipher, iv);
    }

    @Nullable
    public static String encryptToBase64(@NonNull Context context, @NonNull String cipher, @NonNull String
            iv) {
        byte[] bytes = encryptBytes(context, cipher, iv);
        // NO_WRAP keeps the Base64 output on one line, and a null from encryptBytes passes through
        // as null.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Nullable
    public static byte[] encryptBytes(@NonNull Context context, @NonNull String cipher, @NonNull String
            iv) {
        return CryptoHelper.getInstance(context).encryptString(cipher, iv);
    }
}
