/*
 * Probes servers for reachability and response time. Each PingTask runs as a Callable and first
 * checks a server's address and key. It then opens a TCP connection within connectTimeout, sends
 * the decoded key bytes, and waits up to readTimeout for a single read. It returns a ProbeResult
 * holding the bytes read and the elapsed milliseconds. The outer object holds the settings each
 * task reads through its enclosing instance, plus an executor that prepare and cancel shut down
 * and a progress value that prepare resets.
 */
package app.connection;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.connection.VpnServerNotResolvedException;

import codec.KeyDecoder;
import cloud.zentetro.base.util.Logger;
import server.region.ProbeResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorService;

public class ServerPinger {
    /**
     * Never null after construction: a null list is replaced with an empty ArrayList, and a
     * non-null list is stored as given.
     */
    public List<VPNServer> servers;

    public String label;

    public Callback listener;

    public int count;

    /**
     * Both are in milliseconds and are passed to Socket.connect and Socket.setSoTimeout by each
     * PingTask; zero means no timeout for either call.
     */
    public int connectTimeout;
    public int readTimeout;

    public CompletionService<ProbeResult> completionService;

    public ExecutorService executor;
    /**
     * VpnForegroundNotifier.loadServerFlag reads this to choose the flag icon; when it is null, no
     * flag is loaded.
     */
    public VPNServer server;

    // percent of the current test group done
    public int progress;

    public ServerPinger(@Nullable List<VPNServer> servers, @Nullable String label, int count, int connectTimeout, int readTimeout) {
        this.servers = servers == null ? new ArrayList<>() : servers;
        this.label = label;
        this.count = count;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }


    public interface Callback {
        void onResult(String result);

        void onProgress(int v);
    }


    /**
     * Ends any earlier test and starts the progress from zero.
     */
    public void prepare() {
        // The running executor is stopped before progress is cleared, and a second call is
        // harmless because cancel returns early once the executor is null.
        cancel();
        progress = 0;
    }

    @WorkerThread
    public void cancel() {

        // Returning here makes a repeated cancel a no-op, since the finally below clears the
        // field.
        if (this.executor == null) {
            return;
        }
        try {
            // shutdownNow interrupts running tasks and drops queued ones. A PingTask blocked in
            // connect or read on a plain Socket does not react to the interrupt and ends only when
            // its own timeout fires.
            this.executor.shutdownNow();
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // The field is cleared even when shutdown throws, so the next run must supply a new
            // executor.
            this.executor = null;
        }
    }

    /**
     * This is an inner, non-static class, so each task reads the timeouts of the ServerPinger that
     * created it.
     */
    public class PingTask implements Callable<ProbeResult> {
        public VPNServer server;

        public PingTask(VPNServer server) {
            this.server = server;
        }

        @Override
        public ProbeResult call() throws Exception {
            // The timeouts are copied once at the start, so changes made while the probe runs do
            // not affect it.
            VPNServer server = this.server;
            int connectTimeout = ServerPinger.this.connectTimeout;
            int readTimeout = ServerPinger.this.readTimeout;

            Logger.d("ConnectionUtils", "begin " + server);

            // Every exit path returns this object. Length stays 0 unless a reply was read, and
            // cost stays 0 when the probe never started timing.
            ProbeResult result = new ProbeResult();
            result.server = server;
            result.cost = 0;
            result.length = 0;

            // A null server still yields a result, so call returns instead of throwing.
            if (server == null) {
                result.length = 0;
                result.cost = 0;
                return result;
            }

            String serverAddress = server.getAddress();
            int serverPort = server.getPort();
            String serverPsk = server.getPassword();
            // The key must be non-empty and at least 4 characters long before decoding is tried;
            // otherwise the network is never touched.
            if (TextUtils.isEmpty(serverAddress)
                    || TextUtils.isEmpty(serverPsk)
                    || serverPsk.length() < 4) {
                result.length = 0;
                result.cost = 0;
                return result;
            }

            InetSocketAddress socketAddress = new InetSocketAddress(serverAddress, serverPort);
            Socket socket = new Socket();
            BufferedOutputStream bos = null;
            BufferedInputStream bis = null;
            long start = System.currentTimeMillis();
            try {
                // Any exception from KeyDecoder lands in the catches below, which give length 0.
                byte[] clientPsk = KeyDecoder.decode(serverPsk);
                // Fewer than 16 decoded bytes counts as a failed probe, and the cost recorded here
                // covers only decoding.
                if (clientPsk.length < 16) {
                    result.length = 0;
                    result.cost = System.currentTimeMillis() - start;
                    return result;
                }

                // Restarting the clock leaves decoding out, so cost measures only connect, send
                // and the first read.
                start = System.currentTimeMillis();
                socket.connect(socketAddress, connectTimeout);
                socket.setSoTimeout(readTimeout);
                bos = new BufferedOutputStream(socket.getOutputStream());

                bis = new BufferedInputStream(socket.getInputStream(), 1024);
                // Bytes enter the buffer one at a time and reach the socket only at the flush
                // below.
                for (int byteRead = 0; byteRead < clientPsk.length; byteRead++) {
                    bos.write(clientPsk[byteRead]);
                }
                bos.flush();

                byte[] temp = new byte[1024];
                // Only one read is made, so length is the size of the first chunk received (at
                // most 1024 bytes), not the whole reply.
                int read = bis.read(temp);
                // A return of -1 means the server closed the connection without sending anything;
                // this counts as a failure, and the time spent is still recorded.
                if (read == -1) {
                    result.length = 0;
                    result.cost = System.currentTimeMillis() - start;
                    Logger.d("ConnectionUtils", "while cost = " + result.cost + ", length = " + result.length);
                    return result;
                }

                // Length was 0, so it now equals read. For example, a 16-byte key sent and a
                // 40-byte answer after 120 ms give length 40 and cost 120.
                result.length += read;
                result.cost = System.currentTimeMillis() - start;

                Logger.d("ConnectionUtils", "while cost = " + result.cost + ", length = " + result.length);
            } catch (IOException ex) {
                // Timeouts, refused connections and host names that do not resolve all arrive here
                // as IOException subclasses.
                ex.printStackTrace();
                result.length = 0;
                result.cost = System.currentTimeMillis() - start;
            } catch (VpnServerNotResolvedException exception) {
                exception.printStackTrace();
                result.length = 0;
                result.cost = System.currentTimeMillis() - start;
            } catch (Exception exception) {
                exception.printStackTrace();
                result.length = 0;
                result.cost = System.currentTimeMillis() - start;
            } finally {
                // Each stream is closed in its own try, so a failure closing one does not skip the
                // other or the socket.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // The socket is closed even when connect failed or never ran, because it was
                    // created before the try.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return result;
        }
    }

}
