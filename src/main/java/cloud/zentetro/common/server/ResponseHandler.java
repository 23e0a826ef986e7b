/*
 * Turns an OkHttp response into a typed result and hands it to a ResultCallback on the main
 * thread. parseResponse reads the body as UTF-8 text and decrypts it with CipherHelper, using the
 * response's Enciv header. It then parses the plaintext with Gson into the requested ServerInfo
 * subclass and reports through notifyResult. Failures carry a local negative code (-12 to -16) or
 * the HTTP status.
 */
package cloud.zentetro.common.server;

import android.content.Context;
import android.text.TextUtils;

import cloud.zentetro.base.util.ThreadUtils;

import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

import app.config2.CipherHelper;

import okhttp3.Response;
import okhttp3.ResponseBody;

import u1.ServerInfo;

/**
 * Helper of the HTTP response
 */
public class ResponseHandler {
    /**
     * Header names shared with ServerClient, which sends both on posts; parseResponse reads Enciv
     * back by its literal name.
     */
    public static final String HEADER_ENCIV = "Enciv";
    public static final String HEADER_PKG = "Pkg";

    /**
     * Notify the response result to the result callback.
     */
    public static <T extends ServerInfo> void notifyResult(ResultCallback<T> resultCallback,
                                                           boolean success, int statusCode,
                                                           T info, String origin, String enciv) {
        // A null callback drops the result without any report.
        if (resultCallback == null) {
            return;
        }
        // ServerClient calls parseResponse from its own worker thread, so posting here lets
        // onResult touch UI directly.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                resultCallback.onResult(success, statusCode, info, origin, enciv);
            }
        });
    }

    /**
     * Parse the HTTP response from the server, and notify the result to the result callback by parsed data.
     *
     * @param context        The App context.
     * @param endpoint       The request URL.
     * @param resultCallback The object to callback on operation done.
     */
    public static <T extends ServerInfo> void parseResponse(Context context, String endpoint,
                                                            ResultCallback<T> resultCallback,
                                                            Response response, Class<T> clazz) {
        // Code -12: there is no context to decrypt with.
        if (context == null) {
            notifyResult(resultCallback, false, -12,
                    null, null, null);
            return;
        }
        if (response == null) {
            notifyResult(resultCallback, false, -13,
                    null, null, null);
            return;
        }
        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                byte[] byteArray = body.bytes();
                String origin = new String(byteArray, StandardCharsets.UTF_8);
                // The response's Enciv header is the decryption input; origin and enciv are passed
                // on with a successful result, so the caller keeps the raw ciphertext.
                String enciv = response.header("Enciv");
                String decrypted = CipherHelper.decrypt(context, origin, enciv);
                // A null or empty plaintext means decryption gave nothing usable, reported as -14.
                if (TextUtils.isEmpty(decrypted)) {
                    notifyResult(resultCallback, false, -14,
                            null, null, null);
                    return;
                }
                // Gson returns null for a JSON null body, which is reported as -15.
                T info = new GsonBuilder().serializeNulls().create().fromJson(decrypted, clazz);
                if (info == null) {
                    notifyResult(resultCallback, false, -15,
                            null, null, null);
                    return;
                }
                // On success the status is the server's own code from the parsed body, not the
                // HTTP status.
                notifyResult(resultCallback, true, info.getCode(), info, origin, enciv);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception here, such as a failed body read or malformed JSON, maps to -16.
                notifyResult(resultCallback, false, -16,
                        null, null, null);
            }
        } else {
            // A non-2xx response skips decryption and reports the HTTP status itself, e.g. 404.
            notifyResult(resultCallback, false, response.code(),
                    null, null, null);
        }
    }
}
