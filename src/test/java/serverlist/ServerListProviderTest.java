/*
 * Tests ServerListProvider's fetch against the local ApiServer. startServer binds that server to a
 * free port and points ReloadConfig's cached host pair at it. fetch calls fetchServers and waits
 * for either callback, and the test then checks what ServerSelector reports.
 */
package serverlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import apiserver.ApiServer;

import app.base.ReloadConfig;

import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.server.ServerFetchCallback;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import model.ServerListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerListProviderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts the API stand-in with the app's shipped setting and the stand-in's data file, on a free
     * port that the app's host pair then points at (so parallel runs don't collide).
     */
    public static ApiServer startServer(Context app) throws Exception {
        return startServer(app, shippedData());
    }

    /** The stand-in's shipped data file. */
    public static String shippedData() throws Exception {
        // The path is resolved against the working directory of the test run.
        return new String(Files.readAllBytes(Paths.get("stubs/apiserver/data.json")), "UTF-8");
    }

    public static ApiServer startServer(Context app, String data) throws Exception {
        // Port "0" lets HttpServer pick a free port when the ApiServer constructor binds it. The
        // real port is known only after that, so cachedPair is set after construction and before
        // start.
        Properties settings = ReloadConfig.settings(app);
        settings.setProperty("port", "0");
        ApiServer server = new ApiServer(settings, data);
        ReloadConfig.cachedPair = new Pair<>("127.0.0.1", server.getPort());
        server.start();
        return server;
    }

    /** Fetches through ServerListProvider; returns "ok" or the failure code. */
    public static String fetch(Context app) throws Exception {
        // Polls up to 1500 times at 50 ms (about 75 seconds) and idles the main looper so
        // callbacks posted there can run. It returns null if neither callback ran in time, and a
        // failure code as its decimal text, for example "3" for code 3.
        AtomicReference<String> result = new AtomicReference<>();
        ServerListProvider.getInstance(app).fetchServers(new ServerFetchCallback() {
            @Override
            public void onSuccess(ServerListResponse response) {
                result.set("ok");
            }

            @Override
            public void onFailure(int errorCode) {
                result.set(String.valueOf(errorCode));
            }
        });
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void fetchedListReachesServerSelector() throws Exception {
        ApiServer server = startServer(app);
        try {
            assertEquals("ok", fetch(app));
        } finally {
            server.stop();
        }
        // The expected counts and values must match the data file that startServer(app) serves;
        // they are read after the server has stopped.
        assertEquals(4, ServerSelector.getGroups(app).size());
        assertEquals("JP", ServerSelector.getGroups(app).get(3).getRegionCode());
        // smart: the servers of all regions, interleaved
        assertEquals(5, ServerSelector.getServers(app).size());
        assertEquals(8388, ServerSelector.getServers(app).get(0).getPort());
    }
}

