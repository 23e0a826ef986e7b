/*
 * Static store of eight int settings, each -1 until assigned, plus host and path strings that
 * start as null. update replaces all ten values at once, and setPort, setHost and setPath each
 * change one value. The other six ints change only through update.
 */
package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class ConnectionSettings {

    /**
     * -1 marks a value that has not been set, and the getters return it unchanged.
     */
    @DrawableRes
    private static int port = -1;
    @DrawableRes
    private static int retries = -1;
    @ColorRes
    private static int timeoutSeconds = -1;
    @ColorRes
    private static int pollInterval = -1;
    @ColorRes
    private static int bufferSize = -1;
    @ColorRes
    private static int maxSize = -1;
    @ColorRes
    private static int windowSize = -1;
    @ColorRes
    private static int backlog = -1;
    /**
     * host and path stay null until update or their own setters run.
     */
    private static String host;
    private static String path;

    // ------------------------------
    // Getters
    // ------------------------------

    @DrawableRes
    public static int getPort() {
        return port;
    }

    @DrawableRes
    public static int getRetries() {
        return retries;
    }

    @ColorRes
    public static int getMaxSize() {
        return maxSize;
    }

    @ColorRes
    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static String getPath() {
        return path;
    }

    public static String getHost() {
        return host;
    }

    @ColorRes
    public static int getPollInterval() {
        return pollInterval;
    }

    @ColorRes
    public static int getBufferSize() {
        return bufferSize;
    }

    @ColorRes
    public static int getWindowSize() {
        return windowSize;
    }

    @ColorRes
    public static int getBacklog() {
        return backlog;
    }

    // ------------------------------
    // Setters
    // ------------------------------

    public static void update(@DrawableRes int port,
                              @DrawableRes int retries,
                              @ColorRes int maxSize,
                              @ColorRes int timeoutSeconds,
                              @ColorRes int pollInterval,
                              @ColorRes int bufferSize,
                              @ColorRes int windowSize,
                              @ColorRes int backlog,
                              String host,
                              String path) {

        // update's parameter order differs from the field order: maxSize comes third and
        // timeoutSeconds fourth. A call like update(p, r, 512, 30, ...) therefore sets maxSize to
        // 512 and timeoutSeconds to 30.
        ConnectionSettings.port = port;
        ConnectionSettings.retries = retries;
        ConnectionSettings.maxSize = maxSize;
        ConnectionSettings.timeoutSeconds = timeoutSeconds;
        ConnectionSettings.pollInterval = pollInterval;
        ConnectionSettings.bufferSize = bufferSize;
        ConnectionSettings.windowSize = windowSize;
        ConnectionSettings.backlog = backlog;
        ConnectionSettings.host = host;
        ConnectionSettings.path = path;
    }

    /**
     * Changes only port, and the other values from the last update stay in place.
     */
    public static void setPort(@DrawableRes int port) {
        ConnectionSettings.port = port;
    }

    public static void setPath(String path) {
        ConnectionSettings.path = path;
    }

    public static void setHost(String host) {
        ConnectionSettings.host = host;
    }
}
