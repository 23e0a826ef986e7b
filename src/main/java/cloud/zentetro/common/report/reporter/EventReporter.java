package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Reports app events. Analytics is a host service that can't be had: events are logged only.
 */
public class EventReporter {
    public static void report(String event) {
        Logger.info("event " + event);
    }

    public static void report(int code) {
        Logger.info("event code " + code);
    }

    public static void reportFailure(int code) {
        Logger.info("event failure " + code);
    }
}
