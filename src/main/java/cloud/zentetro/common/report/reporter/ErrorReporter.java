package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Reports request errors. Analytics is a host service that can't be had: errors are logged only.
 */
public class ErrorReporter {
    public static void report(String endpoint, int code) {
        Logger.warn("error " + endpoint + " " + code);
    }
}
