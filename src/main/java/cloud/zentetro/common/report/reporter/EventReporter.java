package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Reports numbered app events. No analytics service is linked, so they are only logged.
 */
public class EventReporter {

    public static void report(int code) {
        Logger.debug("event " + code);
    }
}
