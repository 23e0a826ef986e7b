package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Reports region selections. Analytics is a host service that can't be had: they are logged only.
 */
public class SelectionReporter {
    public static void report(String id, String from) {
        Logger.info("selection " + id + " from " + from);
    }
}
