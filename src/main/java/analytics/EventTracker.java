package analytics;

import cloud.zentetro.base.util.Logger;

/**
 * Minimal copy (menu helper's; the base helper owns the full one). Analytics is a host service
 * that can't be had: events are logged and sent nowhere.
 */
public class EventTracker {

    public static void logEvent(int event, int value) {
        Logger.debug("event " + event + ": " + value);
    }

    public static void logShowEvent(int event, int value) {
        Logger.debug("show event " + event + ": " + value);
    }
}
