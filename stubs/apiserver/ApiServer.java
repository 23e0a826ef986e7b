// Stand-in for the app's API server (it can't be had): a small HTTP server on this machine that
// answers the endpoints the app's client calls, in the client's protocol (Enciv/Pkg headers, AES/CBC
// with the key of the shared setting assets/api.properties and a per-request IV, base64 bodies), from
// a data file it is given. Start: java -cp <classpath> apiserver.ApiServer src/main/assets/api.properties stubs/apiserver/data.json
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Binds to the settings' host and port and routes every path in one handler: a POST without the
 * Enciv and Pkg headers, or whose body does not decrypt to a JSON object, gets 400, as does any
 * thrown error. /api/servers returns the data's servers object, /api/install (POST) records the
 * report, /buy/check (POST) sets active to 1 when the request's token is in the data's
 * subscriptions, /api/ping records its query, and any other GET but the root returns the data's
 * cloud object; each 200 reply is encrypted under a fresh 16-hex-digit IV sent back in Enciv.
 */
public class ApiServer {
    private final HttpServer server;
    private final String key;
    private final JsonObject data;
    /** The decrypted install reports received, in order. */
    public final List<JsonObject> installs = Collections.synchronizedList(new ArrayList<>());
    /** The query strings of the pings received, in order. */
    public final List<String> pings = Collections.synchronizedList(new ArrayList<>());

    public ApiServer(Properties settings, String dataJson) throws IOException {
        key = settings.getProperty("key");
        data = JsonParser.parseString(dataJson).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(settings.getProperty("host")),
                Integer.parseInt(settings.getProperty("port"))), 0);
        server.createContext("/", this::handle);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject request = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                String iv = exchange.getRequestHeaders().getFirst("Enciv");
                if (iv == null || exchange.getRequestHeaders().getFirst("Pkg") == null) {
                    send(exchange, 400, "");
                    return;
                }
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                request = JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, body, iv)).getAsJsonObject();
            }
            JsonObject reply;
            if (path.equals("/api/servers")) {
                reply = data.getAsJsonObject("servers");
            } else if (path.equals("/api/install") && request != null) {
                installs.add(request);
                reply = code(0);
            } else if (path.equals("/buy/check") && request != null) {
                reply = code(0);
                reply.addProperty("active", contains(data.getAsJsonArray("subscriptions"), request.get("token")) ? 1 : 0);
            } else if (path.equals("/api/ping")) {
                pings.add(exchange.getRequestURI().getQuery());
                reply = code(0);
            } else if ("GET".equals(exchange.getRequestMethod()) && path.length() > 1) {
                reply = data.getAsJsonObject("cloud");
            } else {
                send(exchange, 404, "");
                return;
            }
            String iv = randomIv();
            exchange.getResponseHeaders().add("Enciv", iv);
            send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, new Gson().toJson(reply), iv));
        } catch (Exception e) {
            send(exchange, 400, "");
        }
    }

    private static boolean contains(JsonArray list, JsonElement value) {
        return list != null && value != null && list.contains(value);
    }

    private static JsonObject code(int code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        return object;
    }

    private String crypt(int mode, String text, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private static String randomIv() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args[0])) {
            settings.load(in);
        }
        ApiServer server = new ApiServer(settings, new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        server.start();
        System.out.println("API stand-in listening on " + settings.getProperty("host") + ":" + settings.getProperty("port"));
    }
}
