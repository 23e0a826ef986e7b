package analytics;

import cloud.zentetro.base.util.Logger;

/**
 * Tracked events. The analytics service is a host service that can't be had here, so events are
 * only logged while tracking is active, and nothing is sent.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static volatile boolean active = true;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void logEvent(int event, int value) {
        if (active) {
            Logger.log(TAG, "event " + event + " value=" + value);
        }
    }

    public static void logShowEvent(int event, int value) {
        if (active) {
            Logger.log(TAG, "show " + event + " value=" + value);
        }
    }
}
