package cloud.zentetro.common.server;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.base.util.BuildInfo;
import cloud.zentetro.base.util.HexIdGenerator;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.util.ChannelInfo;
import cloud.zentetro.common.util.DeviceInfo;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config2.CipherHelper;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import u1.ServerInfo;

import app.net.HttpClient;
import app.net.HttpConfig;

/**
 * The HTTP client for accessing the server.
 */
public class ServerClient {
    private static ServerClient instance;
    private Context appContext;
    private HttpClient httpClient = null;

    private ServerClient(Context context) {
        this.appContext = context;
        initHttpClient();
    }

    public static synchronized ServerClient getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ServerClient(context.getApplicationContext());
        }
        return instance;
    }

    private void initHttpClient() {
        HttpConfig config = new HttpConfig();
        config.connectTimeout = 8000L;
        config.readTimeout = 30000L;
        config.writeTimeout = 30000L;
        config.cache = null;
        httpClient = new HttpClient(config);
    }

    /**
     * Get data from server, and parse the response with specific class type.
     *
     * @param paramsMap The extra request parameters in map
     */
    private void executeGet(String url, Map<String, String> paramsMap,
                            ResultCallback resultCallback, Class clazz) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        builder.addQueryParameter("cv", AppInfo.getInstance().getVersion());
        builder.addQueryParameter("cnl", ChannelInfo.getInstance().getChannel());
        builder.addQueryParameter("pkg", AppInfo.getInstance().getPackageName());
        if (BuildInfo.isTestMode()) {
            builder.addQueryParameter("mcc", "510");
            builder.addQueryParameter("mnc", "0");
            builder.addQueryParameter("lang", "en");
        } else {
            builder.addQueryParameter("mcc", DeviceInfo.getMcc(appContext));
            builder.addQueryParameter("mnc", DeviceInfo.getMnc(appContext));
            builder.addQueryParameter("lang", DeviceInfo.getLanguage(appContext));
        }
        for (Map.Entry<String, String> item : paramsMap.entrySet()) {
            builder.addQueryParameter(item.getKey(), item.getValue());
        }

        Call call = httpClient.get(builder.build().toString(), null);
        try {
            Response response = call.execute();
            ResponseHandler.parseResponse(appContext, url, resultCallback,
                    response, clazz);
        } catch (IOException e) {
            e.printStackTrace();
            ResponseHandler.notifyResult(resultCallback, false, -11,
                    null, null, null);
        }
    }

    /**
     * Post encrypted data to server, and parse the response with specific class type.
     *
     * @param paramsMap The extra request parameters in map
     */
    private void executePost(String url, Map<String, String> paramsMap,
                             ResultCallback resultCallback, Class clazz) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cv", AppInfo.getInstance().getVersion());
        jsonObject.addProperty("cnl", ChannelInfo.getInstance().getChannel());
        jsonObject.addProperty("pkg", AppInfo.getInstance().getPackageName());
        jsonObject.addProperty("did", DeviceInfo.getDeviceId(appContext));
        jsonObject.addProperty("ts", DeviceInfo.getTimestamp());
        if (BuildInfo.isTestMode()) {
            jsonObject.addProperty("adid", "s1");
            jsonObject.addProperty("mcc", "510");
            jsonObject.addProperty("mnc", "0");
            jsonObject.addProperty("lang", "en");
        } else {
            jsonObject.addProperty("adid", DeviceInfo.getAdId(appContext));
            jsonObject.addProperty("mcc", DeviceInfo.getMcc(appContext));
            jsonObject.addProperty("mnc", DeviceInfo.getMnc(appContext));
            jsonObject.addProperty("lang", DeviceInfo.getLanguage(appContext));
        }
        for (Map.Entry<String, String> item : paramsMap.entrySet()) {
            jsonObject.addProperty(item.getKey(), item.getValue());
        }

        Map<String, String> headers = new HashMap<>();
        String enciv = HexIdGenerator.randomHexString(16);
        headers.put(ResponseHandler.HEADER_ENCIV, enciv);
        headers.put(ResponseHandler.HEADER_PKG, AppInfo.getInstance().getPackageName());
        String origin = jsonObject.toString();
        try {
            Logger.log("api post = " + origin);
            String encrypted = CipherHelper.encryptToBase64(appContext, origin, enciv);
            Call call = httpClient.postText(builder.build().toString(), headers, encrypted);
            Response response = call.execute();
            ResponseHandler.parseResponse(appContext, url, resultCallback, response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ResponseHandler.notifyResult(resultCallback, false, -11, null, null, null);
        }
    }

    /**
     * Pop the first host from the list: if it exists, remove it from the list and
     * return it as a host pair. Otherwise, return null.
     */
    public static Pair<String, Integer> popHost(List<String> list) {
        if (list != null && list.size() > 0) {
            String item = list.get(0);
            list.remove(0);
            return toHostPair(item);
        }
        return null;
    }

    /**
     * Convert the string host to Pair object
     *
     * @param host Raw host
     * @return Returns the Pair object: its first is the host, and its second is port 0 (default port).
     */
    public static Pair<String, Integer> toHostPair(String host) {
        return new Pair(host, 0);
    }

    /**
     * Get data from server asynchronously on a new thread.
     *
     * @param url            The request url.
     * @param resultCallback The object to callback on operation done.
     */
    public <T extends ServerInfo> void getAsync(@NonNull String url,
                                                ResultCallback<T> resultCallback, Class<T> clazz,
                                                Map<String, String> params) {
        Thread thread = new Thread(() -> {
            executeGet(url, params, resultCallback, clazz);
        });
        thread.start();
    }

    /**
     * Post data to server asynchronously on a new thread.
     *
     * @param url            The request url.
     * @param resultCallback The object to callback on operation done.
     */
    public <T extends ServerInfo> void postAsync(@NonNull String url,
                                                 ResultCallback<T> resultCallback, Class<T> clazz,
                                                 Map<String, String> params) {
        Thread thread = new Thread(() -> {
            executePost(url, params, resultCallback, clazz);
        });
        thread.start();
    }
}
