/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key string
 * fetched once from KeyProvider when the single shared instance is created through getInstance.
 * decryptString base64-decodes its input (no line wrapping) and passes the bytes to the private
 * decrypt. encryptString encodes the text as UTF-8 and returns raw cipher bytes without base64.
 * Every path catches exceptions, prints the stack trace and returns null, so callers must handle
 * null. verifySignature makes sure KeyProvider's shared instance exists, passes its context to
 * Crypto.checkSignature, and reports 0 on any exception.
 */
package app.crypto;

import android.content.Context;
import android.util.Base64;

import app.secret.KeyProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appcrypto.Crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    private static CryptoHelper instance;

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String CHARSET = "UTF8";

    private Context context;

    private String key;

    private CryptoHelper(@NonNull Context context){
        this.context = context;
        key = KeyProvider.getInstance(context).getKey();
    }

    @Nullable
    private String decrypt(@NonNull byte[] paramArrayOfByte, @NonNull String iv)
    {
        try
        {
            // The key string's bytes become the AES key directly, so their byte length sets the
            // key size (16, 24 or 32). Any other length makes init throw, and the method then
            // returns null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The iv string's UTF-8 bytes form the IV, and CBC needs exactly 16 of them. An iv
            // with any other byte length throws here and yields null.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(CHARSET)));

            // doFinal removes the PKCS5 padding; a wrong key or IV typically fails here with a
            // padding error, which the catch below turns into null.
            byte[] data = cipher.doFinal(paramArrayOfByte);

            return new String(data, CHARSET);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return null;
    }

    @Nullable
    private byte[] encrypt(@NonNull byte[] paramArrayOfByte, @NonNull String iv)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(CHARSET)));

            return cipher.doFinal(paramArrayOfByte);
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the application context rather than the caller's, so the singleton never holds an
     * Activity. The first caller therefore fixes the key for the life of the process.
     */
    public static synchronized CryptoHelper getInstance(@NonNull Context context){
        if (instance == null){
            instance = new CryptoHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int verifySignature(){
        try {
            Context appContext = context;
            KeyProvider provider;
            // Creates KeyProvider's shared instance on first use, locking on the class so that two
            // threads cannot both create it.
            synchronized (KeyProvider.class) {
                if (KeyProvider.instance == null) {
                    KeyProvider.instance = new KeyProvider(appContext.getApplicationContext());
                }
                provider = KeyProvider.instance;
            }
            return Crypto.checkSignature(provider.context);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    @Nullable
    public String decryptString(@NonNull String data, @NonNull String iv){
        try {
            // NO_WRAP decoding expects base64 without line breaks. Malformed base64 throws
            // IllegalArgumentException, which is caught here and returned as null.
            return decrypt(Base64.decode(data, Base64.NO_WRAP),iv);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public byte[] encryptString(@NonNull String data, @NonNull String iv){
        try {
            // Returns raw ciphertext. To round-trip it through decryptString, the caller must
            // base64-encode it and reuse the same iv.
            return encrypt(data.getBytes(CHARSET), iv);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
