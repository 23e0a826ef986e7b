package h5;

/**
 * Codes the core service reports with its state; OK means no error.
 */
public final class StatusCode {
    public static final int OK = 0;
    public static final int START_FAILED = 2000;
    public static final int UNKNOWN_HOST = 2001;
    public static final int NULL_CONNECTION = 2002;
    public static final int PROCESS_DIED = 2003;
    // no server answered the probe in time
    public static final int NO_SERVER = 2010;
}
