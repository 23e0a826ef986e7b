// Stand-in for a VPN node (an outside host): a server on 127.0.0.1 that answers ServerPinger's
// probe as a node would. It reads the client's pre-shared key and, if it is the node's own key,
// replies with a fresh random salt after the given link latency; any other key is dropped.
package vpnnode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;

public class LocalVpnNode implements Runnable {
    private final byte[] key;
    private final long latencyMs;
    private final ServerSocket serverSocket;
    private final SecureRandom random = new SecureRandom();

    public LocalVpnNode(byte[] key, long latencyMs) throws IOException {
        this.key = key.clone();
        this.latencyMs = latencyMs;
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this, "local-vpn-node");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException | InterruptedException e) {
                // closed, or the client went away
            }
        }
    }

    private void answer(Socket socket) throws IOException, InterruptedException {
        InputStream in = socket.getInputStream();
        byte[] received = new byte[key.length];
        int read = 0;
        while (read < key.length) {
            int n = in.read(received, read, key.length - read);
            if (n < 0)
                return;
            read += n;
        }
        if (!Arrays.equals(received, key))
            return;
        byte[] salt = new byte[key.length];
        random.nextBytes(salt);
        Thread.sleep(latencyMs);
        OutputStream out = socket.getOutputStream();
        out.write(salt);
        out.flush();
    }

    public void close() throws IOException {
        serverSocket.close();
    }
}
