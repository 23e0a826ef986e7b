/*
 * Tests NetworkUtil.probeUrl against a local JDK HttpServer that answers 204 on /generate_204. The
 * same URL is then probed again after the server has stopped.
 */
package cloud.zentetro.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    /**
     * Zero means no callback yet. The loop polls up to 1500 times at 20 ms (about 30 s) and idles
     * the main looper each round in case the callback is posted there.
     */
    private int probe(String url) throws InterruptedException {
        int[] result = {0};
        NetworkUtil.probeUrl(url, (r, ms) -> result[0] = r);
        for (int i = 0; i < 1500 && result[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void probeReportsConnectedThenNoConnection() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/generate_204", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/generate_204";
        assertEquals(NetworkUtil.RESULT_CONNECTED, probe(url));
        // stop(0) closes the server at once, so the second probe has nothing to connect to.
        server.stop(0);
        assertEquals(NetworkUtil.RESULT_NO_CONNECTION, probe(url));
    }
}
