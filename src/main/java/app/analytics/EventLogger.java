package app.analytics;

import cloud.zentetro.base.util.Logger;

import java.util.Map;

/**
 * The app's event sink. No analytics service is linked, so events are only logged.
 */
public class EventLogger {

    public static void logEvent(String name, Map<String, Object> params) {
        Logger.debug("event " + name + " " + params);
    }
}
